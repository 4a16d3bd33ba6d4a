package com.ralvonia.live.model;

/**
 * The base number added to a live room's online count.
 */
public class LiveBaseLimit implements java.io.Serializable {
    private int baseLimit;

    public int getBaseLimit() {
        return baseLimit;
    }

    public void setBaseLimit(int baseLimit) {
        this.baseLimit = baseLimit;
    }
}
