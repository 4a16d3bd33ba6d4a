/*
 * Builds a push title from a sender name, following rules chosen by the app JKIMManager reports.
 */
package com.ralvonia.obnolix.utils;

import android.text.TextUtils;

import com.ralvonia.obnolix.JKIMManager;

/**
 * 名称:push推送标题
 */
public class JKIMPushTitleUtils {
    public static String wrapPushTitle(String senderName) {
        // Doctor app: non-empty names gain the 医生 suffix unless already present; empty names get a
        // fixed label.
        if (JKIMManager.getInstance().getApp() == JKIMManager.App.Doctor) {
            if (!TextUtils.isEmpty(senderName)) {
                if (!senderName.endsWith("医生")) {
                    senderName = senderName + "医生";
                }
            }
            else {
                senderName = "安和医院";
            }
        }
        else if (JKIMManager.getInstance().getApp() == JKIMManager.App.Patient) {
            // Patient app fills in only empty names; any other app gets the input back as is.
            if (TextUtils.isEmpty(senderName)) {
                senderName = "安和医生";
            }
        }
        return senderName;
    }
}
