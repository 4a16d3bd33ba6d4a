/*
 * Rewrites an HTML fragment so that every img loses its inline style and gets width 100% and
 * height auto, making images follow the container width.
 */
package app.mall.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlImageFixer {
    public static String fitImages(String html) {
        Document doc = Jsoup.parse(html);
        Elements imgElements = doc.getElementsByTag("img");
        for (Element imgElement : imgElements) {
            imgElement.removeAttr("style");
            imgElement.attr("width", "100%").attr("height", "auto");
        }
        // Jsoup.parse wraps a fragment in html/head/body, and this returns that whole document.
        return doc.toString();
    }
}
