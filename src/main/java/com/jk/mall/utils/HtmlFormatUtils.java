/*
 * Parses HTML with jsoup and makes every img fill its container's width. It removes the inline
 * style, sets width 100% and height auto, and returns the whole re-serialized document, which
 * jsoup wraps in html, head and body.
 */
package com.jk.mall.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * @description：H5格式处理
 */

public class HtmlFormatUtils {

    public static String formatWidth100(String html) {
        Document doc = Jsoup.parse(html);
        Elements imgElements = doc.getElementsByTag("img");
        for (Element img : imgElements) {
            img.removeAttr("style");
            img.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

}
