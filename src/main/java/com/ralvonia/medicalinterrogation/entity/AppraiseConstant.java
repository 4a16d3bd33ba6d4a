/*
 * Holds five string lists, labelled one through five, with plain getters and setters. Each list is
 * null until its setter is called.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

/**
 * 评价常量
 * 
 */
public class AppraiseConstant {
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

    /**
     * Setters keep the caller's list reference, so later changes to that list show through the
     * getters.
     */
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
