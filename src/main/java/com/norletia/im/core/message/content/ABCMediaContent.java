/*
 * Abstract base for media message content, adding a local file path, a local thumbnail path, a
 * remote url and a thumbnail url. It extends the parent's Parcel layout by appending these four
 * strings after the parent's fields, so subclasses that chain further must read and write after
 * calling super.
 */
package com.norletia.im.core.message.content;

import android.os.Parcel;

import com.norletia.im.util.ABCParcelUtils;

public abstract class ABCMediaContent extends ABCMessageContent {

  private String filePath;
  private String thumbPath;
  private String url;
  private String thumbUrl;

  public ABCMediaContent() {
  }


  public String getFilePath() {
    return filePath;
  }

  public String getThumbPath() {
    return thumbPath;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public String getUrl() {
    return url;
  }

  /**
   * Reads filePath, url, thumbPath, thumbUrl in exactly the order writeParentParcelable writes
   * them; swapping any two would silently exchange their values.
   */
  @Override protected void readParentParcelable(Parcel parcel) {
    // 先调用父类
    super.readParentParcelable(parcel);
    this.filePath = ABCParcelUtils.readFromParcel(parcel);
    this.url = ABCParcelUtils.readFromParcel(parcel);
    this.thumbPath = ABCParcelUtils.readFromParcel(parcel);
    this.thumbUrl = ABCParcelUtils.readFromParcel(parcel);
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setThumbPath(String thumbPath) {
    this.thumbPath = thumbPath;
  }

  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Parent fields come first, matching readParentParcelable, which calls super before reading
   * these four.
   */
  @Override protected void writeParentParcelable(Parcel dest) {
    super.writeParentParcelable(dest);
    ABCParcelUtils.writeToParcel(dest, this.filePath);
    ABCParcelUtils.writeToParcel(dest, this.url);
    ABCParcelUtils.writeToParcel(dest, this.thumbPath);
    ABCParcelUtils.writeToParcel(dest, this.thumbUrl);
  }
}
