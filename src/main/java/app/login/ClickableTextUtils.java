/*
 * Turns every occurrence of the two bracketed titles in a text into a blue, non-underlined
 * clickable link, sets the result on a TextView, and routes clicks to the listener's two methods.
 */
package app.login;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Makes the 《隐私政策》 (privacy policy) and 《用户协议》 (user agreement) parts of a text clickable.
 */
public class ClickableTextUtils {

    private static final String POLICY = "《隐私政策》";
    private static final String AGREEMENT = "《用户协议》";
    private static final int LINK_COLOR = Color.parseColor("#2F7CF6");

    public static void setClickableText(TextView textView, String text, ClickableSpanListener listener) {
        SpannableString spannable = new SpannableString(text);
        link(spannable, text, POLICY, listener::onPolicyClick);
        link(spannable, text, AGREEMENT, listener::onAgreementClick);
        textView.setText(spannable);
        // Without LinkMovementMethod the spans would still be drawn, but taps would not reach
        // onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the default tap background on the links.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void link(SpannableString spannable, String text, String part, Runnable onClick) {
        // Each search resumes after the end of the last match, so every non-overlapping occurrence
        // gets its own span: in "《用户协议》和《用户协议》" the matches start at 0 and 7, and a text without
        // the title gets no span.
        for (int start = text.indexOf(part); start >= 0; start = text.indexOf(part, start + part.length())) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    onClick.run();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    paint.setColor(LINK_COLOR);
                    paint.setUnderlineText(false);
                }
            }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public interface ClickableSpanListener {
        void onPolicyClick();

        void onAgreementClick();
    }
}
