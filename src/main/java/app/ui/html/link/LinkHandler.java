package app.ui.html.link;

import android.view.View;

/**
 * Click handling for links in text (JKURLSpan).
 */
public class LinkHandler {

    public interface OnLinkClickListener {
        /**
         * True when the click is handled; false lets the link open as a plain URL.
         */
        boolean onLinkClick(View widget, String url);
    }
}
