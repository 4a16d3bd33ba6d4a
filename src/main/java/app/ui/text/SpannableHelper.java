package app.ui.text;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.ralvonia.ui.html.JKURLSpan;

import app.ui.html.link.LinkHandler;

/**
 * Turns HTML text into a Spanned whose links go to a callback.
 */
public class SpannableHelper {

    public interface LinkCallback extends LinkHandler.OnLinkClickListener {
    }

    /**
     * Null text gives "". Every link of the HTML becomes a JKURLSpan that hands its URL to the
     * callback (with no callback the link opens as a plain URL).
     */
    public static CharSequence linkify(String html, LinkCallback callback) {
        if (html == null) {
            return "";
        }
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new JKURLSpan(span.getURL(), callback), start, end, flags);
        }
        return builder;
    }
}
