/*
 * Maps integer progress codes to enum constants. NULL (-1) is returned for any code that matches
 * no constant, and for null or empty text.
 */
package com.ralvonia.obnolix.bean;

import android.text.TextUtils;

/**
 * im处方进度
 */
public enum JKIMProgress {
    NULL(-1),
    DRAFT(0),//草稿
    HAVE_ASK_QUESTIONS(1),//已提问题
    HAVE_CANCEL(2),//已取消
    HAVE_TURNED_OUT(3),//已转出
    HAVE_PAID(4),//已支付
    ALREADY_ACCEPTS(5),//已接收
    HAS_ENDED(6),//已结束
    HAVE_EVALUATION(7),//已评价
    FREE_INTERROGATION(8),//免问诊
    HAVE_VISIT(9),//已开单
    HAS_VISIT_END(10);//开单后已预约
    private int value;

    JKIMProgress(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans values() in order and returns the first match. For example, 4 gives HAVE_PAID, while
     * 11 or -5 gives NULL.
     */
    public static JKIMProgress setValue(int value) {
        for (JKIMProgress p : JKIMProgress.values()) {
            if (p.getValue() == value) {
                return p;
            }
        }
        return NULL;
    }

    public static JKIMProgress setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return NULL;
        }
        // Only null or empty text is turned into NULL here. Text that is not numeric, such as
        // "abc", makes Integer.valueOf throw NumberFormatException, and that exception reaches the
        // caller.
        return setValue(Integer.valueOf(value));
    }
}
