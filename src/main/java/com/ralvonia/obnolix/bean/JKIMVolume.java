/*
 * Five volume levels with values from 20 to 44 in steps of 6. valueOf(int) returns the level with
 * that exact value or null, so for example 26 gives VOLUME_2 and 25 gives null.
 */
package com.ralvonia.obnolix.bean;

/**
 * im mic 音量
 */
public enum JKIMVolume {
    VOLUME_1(20),
    VOLUME_2(26),
    VOLUME_3(32),
    VOLUME_4(38),
    VOLUME_5(44),;
    public int value;

    JKIMVolume(int value) {
        this.value = value;
    }

    public static JKIMVolume valueOf(int value) {
        for (JKIMVolume val : JKIMVolume.values()) {
            if (val.value == value) {
                return val;
            }
        }
        return null;
    }
}
