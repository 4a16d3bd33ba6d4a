/*
 * Dialog whose title, content text, content alignment and up to two buttons come from a
 * ConfigurableDialogStrings object. initViews fills the views once the layout is inflated: an
 * empty title or content hides its view, button entry 0 drives the left button and entry 1 the
 * right one, and colors are parsed from strings. A click dismisses the dialog, then reports the
 * button index and its settings to the listener, which is read at click time.
 */
package com.ralvonia.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralvonia.ui.R;
import com.ralvonia.ui.model.ConfigurableButtonStrings;
import com.ralvonia.ui.model.ConfigurableDialogStrings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.NonNull;

import app.ui.text.SpannableHelper;

public class JKConfigurableDialog extends BaseDialog {
    private TextView titleTV;
    private TextView contentTV;
    private TextView cancelBT;
    private TextView okBT;
    private View separatorLine;

    /**
     * Passed to SpannableHelper.linkify when the content is set; may be null.
     */
    private SpannableHelper.LinkCallback callback;

    private ConfigurableDialogStrings strings;

    private ButtonClickListener listener;

    public interface ButtonClickListener {
        /**
         * @param buttonId 0为第一个按钮，1为第二个按钮
         */
        void onButtonClick(int buttonId, ConfigurableButtonStrings buttonStrings);
    }

    public JKConfigurableDialog(@NonNull Context context, @NonNull ConfigurableDialogStrings strings) {
        this(context, strings, null);
    }

    public JKConfigurableDialog(@NonNull Context context, @NonNull ConfigurableDialogStrings strings, SpannableHelper.LinkCallback callback) {
        // Theme 0 makes the Android Dialog use the context's default dialog theme instead of
        // BaseDialog's UIMyDialog style.
        this(context, 0, strings, callback);
    }

    public JKConfigurableDialog(@NonNull Context context, int themeResId, @NonNull ConfigurableDialogStrings strings, SpannableHelper.LinkCallback callback) {
        super(context, themeResId);
        this.strings = strings;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jk_configurable;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(0));
        }

        titleTV = findViewById(R.id.titleTV);
        contentTV = findViewById(R.id.contentTV);
        cancelBT = findViewById(R.id.cancelBT);
        okBT = findViewById(R.id.okBT);
        separatorLine = findViewById(R.id.btnSeparateLine);

        // With no strings, the views keep their layout defaults and no click listeners are bound,
        // so the buttons do nothing.
        if (strings == null) {
            return;
        }

        if (TextUtils.isEmpty(strings.getTitle())) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(strings.getTitle());
        }

        // contentGravity 1 centers the text, 2 aligns it to the end, and any other value,
        // including 0, aligns it to the start.
        if (strings.getContentGravity() == 1) {
            contentTV.setGravity(Gravity.CENTER);
        } else if (strings.getContentGravity() == 2) {
            contentTV.setGravity(Gravity.END);
        } else {
            contentTV.setGravity(Gravity.START);
        }

        if (TextUtils.isEmpty(strings.getContent())) {
            contentTV.setVisibility(View.GONE);
        } else {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(SpannableHelper.linkify(strings.getContent(), callback));
        }
        contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTV.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the first two entries are used; a null or empty list leaves both buttons as laid
        // out and without listeners.
        if (strings.getButtons() != null && !strings.getButtons().isEmpty()) {
            ConfigurableButtonStrings s = strings.getButtons().get(0);
            if (s != null) {
                cancelBT.setText(s.getTitle());
                cancelBT.setTag(s);
                // Color.parseColor throws on a null or malformed string; the exception is printed
                // and the button keeps its layout color.
                try {
                    cancelBT.setTextColor(Color.parseColor(s.getTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 只有一个按钮
                if (strings.getButtons().size() == 1) {
                    // A single button gets its own background drawable here, set before the tint
                    // below so that the tint lands on it.
                    cancelBT.setBackgroundResource(R.drawable.ui_shape_rect_white_bl_br_r10);
                }
                try {
                    // The cast throws if the background is not a GradientDrawable; the catch then
                    // leaves the background unchanged, the same as for a bad color.
                    GradientDrawable gd = (GradientDrawable)cancelBT.getBackground();
                    gd.setColor(Color.parseColor(s.getBgColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // One entry hides the second button and the line between the buttons; with two or more
            // entries, the second button is shown and filled from entry 1.
            if (strings.getButtons().size() == 1) {
                okBT.setVisibility(View.GONE);
                separatorLine.setVisibility(View.GONE);
            } else {
                okBT.setVisibility(View.VISIBLE);
                s = strings.getButtons().get(1);
                // If entry 1 is null, okBT stays visible with its layout text and no tag, so a
                // click on it reports null settings.
                if (s != null) {
                    okBT.setTag(s);
                    okBT.setText(s.getTitle());
                    try {
                        okBT.setTextColor(Color.parseColor(s.getTextColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        GradientDrawable gd = (GradientDrawable)okBT.getBackground();
                        gd.setColor(Color.parseColor(s.getBgColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            bindButtonListeners();
        }
    }

    /**
     * Dismisses before notifying, so the listener runs while the dialog is already closing. It
     * reports index 0 and the button's tag, or null if the tag is not a ConfigurableButtonStrings.
     */
    @SensorsDataInstrumented
    private void onFirstButtonClick(View v) {
        dismiss();
        if (listener != null) {
            ConfigurableButtonStrings s = null;
            if (v.getTag() instanceof ConfigurableButtonStrings) {
                s = (ConfigurableButtonStrings)v.getTag();
            }
            listener.onButtonClick(0, s);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same as the first button, but reports index 1.
     */
    @SensorsDataInstrumented
    private void onSecondButtonClick(View v) {
        dismiss();
        if (listener != null) {
            ConfigurableButtonStrings s = null;
            if (v.getTag() instanceof ConfigurableButtonStrings) {
                s = (ConfigurableButtonStrings)v.getTag();
            }
            listener.onButtonClick(1, s);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindButtonListeners() {
        cancelBT.setOnClickListener(v -> onFirstButtonClick(v));
        okBT.setOnClickListener(v -> onSecondButtonClick(v));
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }
}
