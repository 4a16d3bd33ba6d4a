package com.app.util;

import android.content.Context;
import android.text.Html;

import java.util.HashMap;
import java.util.Map;

/** Turns the HTML of a question or reply into styled text (links stay clickable), caching by text. */
public class TextFormatter {

    private static final Map<String, CharSequence> CACHE = new HashMap<>();

    public static CharSequence format(Context context, String content) {
        if (content == null) {
            return null;
        }
        CharSequence formatted = CACHE.get(content);
        if (formatted == null) {
            formatted = Html.fromHtml(content);
            CACHE.put(content, formatted);
        }
        return formatted;
    }

    public static void clear() {
        CACHE.clear();
    }

    public static void release() {
        clear();
    }
}
