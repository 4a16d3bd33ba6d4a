/*
 * Holds a dialog's title, content, content alignment and list of buttons and passes them through a
 * Parcel. writeToParcel and the Parcel constructor use the same order, with the buttons written
 * and read as a typed list of ConfigurableButtonStrings, so the two must change together.
 */
package com.ralvonia.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 可配置弹窗文字
 */
public class ConfigurableDialogStrings implements Parcelable {
  /**
   * 标题
   */
  private String title;

  /**
   * 内容
   */
  private String content;

  /**
   * Defaults to 0, which is JKGravity.START; the annotation is checked only at build time, so a
   * Parcel can still carry any int.
   */
  @JKGravity private int contentGravity;

  /**
   * 对话框按钮
   */
  private List<ConfigurableButtonStrings> buttons;

  public ConfigurableDialogStrings() {
  }

  public ConfigurableDialogStrings(Parcel in) {
    title = in.readString();
    content = in.readString();
    contentGravity = in.readInt();
    // A null buttons list is written as a null marker and comes back null here, not as an empty
    // list.
    buttons = in.createTypedArrayList(ConfigurableButtonStrings.CREATOR);
  }

  public static final Creator<ConfigurableDialogStrings> CREATOR =
      new Creator<ConfigurableDialogStrings>() {
        @Override
        public ConfigurableDialogStrings createFromParcel(Parcel in) {
          return new ConfigurableDialogStrings(in);
        }

        @Override
        public ConfigurableDialogStrings[] newArray(int size) {
          return new ConfigurableDialogStrings[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(content);
    dest.writeInt(contentGravity);
    dest.writeTypedList(buttons);
  }

  public final List<ConfigurableButtonStrings> getButtons() {
    return buttons;
  }

  public final String getContent() {
    return content;
  }

  @JKGravity public int getContentGravity() {
    return contentGravity;
  }

  public void setContentGravity(@JKGravity int contentGravity) {
    this.contentGravity = contentGravity;
  }

  public final String getTitle() {
    return title;
  }

  public final void setButtons(List<ConfigurableButtonStrings> buttons) {
    this.buttons = buttons;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  /**
   * These are source-retained int constants for lint checks only; nothing at run time limits
   * contentGravity to these three values.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef(value = {
      JKGravity.START, JKGravity.CENTER, JKGravity.END
  })
  public @interface JKGravity {
    int START = 0;
    int CENTER = 1;
    int END = 2;
  }
}
