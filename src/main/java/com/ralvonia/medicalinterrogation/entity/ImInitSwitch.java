/*
 * Holds two int values, android and ios, with plain accessors; each reads 0 until set.
 */
package com.ralvonia.medicalinterrogation.entity;

public class ImInitSwitch {
    private int android;
    private int ios;

    public int getAndroid() {
        return android;
    }

    public int getIos() {
        return ios;
    }

    public void setAndroid(int android) {
        this.android = android;
    }

    public void setIos(int ios) {
        this.ios = ios;
    }
}
