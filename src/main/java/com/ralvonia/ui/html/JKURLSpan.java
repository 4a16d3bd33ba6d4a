/*
 * Draws a link with an optional custom color, size and underline, lets a click listener handle the
 * link before the default URLSpan handling, and then reports every click to the Sensors Data
 * tracker.
 */
package com.ralvonia.ui.html;

import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.html.link.LinkHandler.OnLinkClickListener;

public class JKURLSpan extends URLSpan {

  /**
   * Zero means no custom color, and updateDrawState then uses the paint's linkColor, so a color
   * value of exactly 0 cannot be forced.
   */
  public int color;
  public boolean underlineText = true;
  private float textSize;
  private OnLinkClickListener clickListener;

  public JKURLSpan(String url, OnLinkClickListener clickListener) {
    super(url);
    this.clickListener = clickListener;
  }

  public JKURLSpan(String url, int color, boolean underlineText, float textSize,
      OnLinkClickListener clickListener) {
    super(url);
    this.color = color;
    this.underlineText = underlineText;
    this.textSize = textSize;
    this.clickListener = clickListener;
  }

  /**
   * Restores only the URL: color stays 0, underlineText stays true, textSize stays 0 and the
   * listener stays null, so clicks fall through to the default handling.
   */
  public JKURLSpan(@NonNull Parcel src) {
    super(src);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View widget) {
    // the listener may consume the click; otherwise the default URL handling runs
    if (null == clickListener || !clickListener.onLinkClick(widget, getURL())) {
      JKURLSpan.super.onClick(widget);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    ds.setColor(color == 0 ? ds.linkColor : color);

    if (textSize > 0f) {
      ds.setTextSize(textSize);
    }
    ds.setUnderlineText(underlineText);
  }
}
