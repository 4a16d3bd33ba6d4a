package com.app.util;

import android.icu.text.Transliterator;
import android.os.Build;

/** Latin (pinyin) spelling of Chinese names, for sorting and searching them by letter. */
public class PinyinUtil {

    private static PinyinUtil instance;
    private final Transliterator transliterator;

    private PinyinUtil() {
        transliterator = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? Transliterator.getInstance("Han-Latin; Latin-ASCII") : null;
    }

    public static synchronized PinyinUtil getInstance() {
        if (instance == null) {
            instance = new PinyinUtil();
        }
        return instance;
    }

    /** The name spelled in pinyin without tones; the name itself where no transliteration is available. */
    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        return transliterator == null ? text : transliterator.transliterate(text).replace(" ", "");
    }
}
