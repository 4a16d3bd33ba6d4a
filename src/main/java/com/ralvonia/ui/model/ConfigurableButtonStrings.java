/*
 * Holds the text, link and color strings for one configurable button and passes them through a
 * Parcel. The Parcel constructor, readFromParcel and writeToParcel all use the same order, title,
 * actionUrl, textColor, bgColor, so a change to one must be mirrored in the others or fields will
 * shift into each other.
 */
package com.ralvonia.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可配置按钮文字
 */
public class ConfigurableButtonStrings implements Parcelable {
  /**
   * 按钮文字
   */
  private String title;

  /**
   * 点击跳转的链接
   */
  private String actionUrl;

  /**
   * 按钮文字颜色
   */
  private String textColor;

  /**
   * 背景颜色
   */
  private String bgColor;

  public ConfigurableButtonStrings() {
  }

  public ConfigurableButtonStrings(Parcel in) {
    title = in.readString();
    actionUrl = in.readString();
    textColor = in.readString();
    bgColor = in.readString();
  }

  /**
   * Lets Android rebuild instances and arrays from a Parcel; ConfigurableDialogStrings reads its
   * button lists through it.
   */
  public static final Creator<ConfigurableButtonStrings> CREATOR =
      new Creator<ConfigurableButtonStrings>() {
        @Override
        public ConfigurableButtonStrings createFromParcel(Parcel in) {
          return new ConfigurableButtonStrings(in);
        }

        @Override
        public ConfigurableButtonStrings[] newArray(int size) {
          return new ConfigurableButtonStrings[size];
        }
      };

  @Override
  public int describeContents() {
    // Zero, because only strings are written and no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(actionUrl);
    dest.writeString(textColor);
    dest.writeString(bgColor);
  }


  /**
   * Refills an existing instance in place, overwriting all four fields from the Parcel's current
   * position.
   */
  public void readFromParcel(Parcel in) {
    title = in.readString();
    actionUrl = in.readString();
    textColor = in.readString();
    bgColor = in.readString();
  }

  public final String getActionUrl() {
    return actionUrl;
  }

  public final String getBgColor() {
    return bgColor;
  }

  public final String getTextColor() {
    return textColor;
  }

  public final String getTitle() {
    return title;
  }

  public final void setActionUrl(String actionUrl) {
    this.actionUrl = actionUrl;
  }

  public final void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public final void setTextColor(String textColor) {
    this.textColor = textColor;
  }

  public final void setTitle(String title) {
    this.title = title;
  }
}
