/*
 * Holds five string lists, kept in fields named one through five, behind plain getters and setters
 * with no checks. Each setter stores the caller's list reference as given, so later changes to
 * that list show through the matching getter.
 */
package com.ralvonia.bralenia.network.module;

import java.util.List;

public class BraleNiaAppraiseConstant {
    /**
     * Null until setFive is called; the other four lists behave the same way.
     */
    private List<String> five;
    private List<String> four;
    private List<String> one;
    private List<String> three;
    private List<String> two;

    public List<String> getFive() {
        return five;
    }

    public List<String> getFour() {
        return four;
    }

    public List<String> getOne() {
        return one;
    }

    public List<String> getThree() {
        return three;
    }

    public List<String> getTwo() {
        return two;
    }

    public void setFive(List<String> five) {
        this.five = five;
    }

    public void setFour(List<String> four) {
        this.four = four;
    }

    public void setOne(List<String> one) {
        this.one = one;
    }

    public void setThree(List<String> three) {
        this.three = three;
    }

    public void setTwo(List<String> two) {
        this.two = two;
    }
}
