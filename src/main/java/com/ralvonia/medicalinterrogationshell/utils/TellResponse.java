/*
 * Classifies a response code and a snapshot image identifier with fixed value and prefix checks.
 */
package com.ralvonia.medicalinterrogationshell.utils;

import android.text.TextUtils;

public class TellResponse {
    /**
     * 判断返回码是否需要跳转医生
     */
    public static boolean tellJumpDoctorByCode(int response) {
        // Only these two codes return true.
        return response == 20070004 || response == 20070005;
    }

    /**
     * 判断用户选择的快照的来源
     * @param imgUrl
     * @return 0代表没有/1代表"PB"开头/2代表"TB"开头
     */
    public static int tellSnapshotType(String imgUrl){
        // Null or empty input returns 0, as does any other prefix; the prefix check is
        // case-sensitive.
        if (TextUtils.isEmpty(imgUrl)) {
            return 0;
        }
        if (imgUrl.startsWith("PB")){
            return 1;
        }
        if (imgUrl.startsWith("TB")){
            return 2;
        }
        return 0;
    }
}
