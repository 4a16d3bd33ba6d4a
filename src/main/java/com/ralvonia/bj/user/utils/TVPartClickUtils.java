/*
 * Turns named phrases inside a TextView's text into coloured, un-underlined clickable spans.
 * serviceSecretPartClick marks the privacy-policy and service-agreement titles and sends their
 * taps to an OnServiceSecretListener. setTargetText does the span work for one phrase and can also
 * be used alone.
 */
package com.ralvonia.bj.user.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralvonia.bj.user.R;
import com.ralvonia.core.context.ContextManager;

public class TVPartClickUtils {
    /**
     * 隐私政策、平台服务协议点击跳转
     */
    public static void serviceSecretPartClick(TextView tv, String text, OnServiceSecretListener listener) {
        if (tv == null || TextUtils.isEmpty(text)) return;
        final SpannableString string = new SpannableString(text);
        // A title missing from text is skipped by setTargetText, so only the titles that are
        // present become clickable.
        setTargetText(string, text,
                "《示例医生隐私政策》", ContextManager.getContext().getResources().getColor(R.color.user_color_1e9bff), () -> {
                    if (listener != null) {
                        listener.clickSecret();
                    }

                });
        setTargetText(string, text,
                "《示例医生平台服务协议》", ContextManager.getContext().getResources().getColor(R.color.user_color_1e9bff), () -> {
                    if (listener != null) {
                        listener.clickService();
                    }
                });
        tv.setText(string);
        // LinkMovementMethod lets ClickableSpan receive taps; the transparent highlight hides the
        // pressed background.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 单独设置点击事件
     */
    public static void setTargetText(final SpannableString string,
                                     final String text,
                                     final String action,
                                     int color,
                                     OnTargetClickListener o) {
        // Precondition: string must hold the same characters as text, since positions found in
        // text are applied to string.
        if (TextUtils.isEmpty(text)) return;
        if (TextUtils.isEmpty(action)) return;
        if (!text.contains(action)) return;
        // Only the first occurrence is marked. After the contains check, start + action.length()
        // never exceeds text.length(), e.g. text "Read 《A》" with action "《A》" gives start 5 and
        // end 8.
        int start = text.indexOf(action);
        int end = start + action.length() < text.length() ? start + action.length() : text.length();
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (o != null) {
                    o.onTargetClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Applies the given colour over the default link styling and removes the
                // underline.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface OnTargetClickListener {
        void onTargetClick();
    }

    public interface OnServiceSecretListener {
        void clickSecret();

        void clickService();
    }
}
