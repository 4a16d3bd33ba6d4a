/*
 * Abstract base for every message payload, holding sender info, uuid, extra, push title and
 * content, target and mention data. Subclasses chain readParentParcelable and
 * writeParentParcelable so this shared prefix sits at the start of each Parcel. getSearchableWord
 * defaults to empty and is overridden per content type for search. isMentionedMe delegates to the
 * mention info and is false when none is attached.
 */
package com.norletia.im.core.message.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norletia.im.mo.ABCUserInfo;
import com.norletia.im.util.ABCParcelUtils;

public abstract class ABCMessageContent implements Parcelable {


  /** 用户信息 */
  private ABCUserInfo userInfo;
  private String uuid;
  private String extra;
  private String pushContent;
  private String pushTitle;
  /**
   * Starts as "" and setTarget never replaces it with null or an empty string.
   */
  private String target ="";
  /**
   * mention 成员消息
   */
  private ABCMentionedInfo mentionedInfo;

  public ABCMessageContent() {

  }

  public String getExtra() {
    return extra;
  }

  public ABCMentionedInfo getMentionedInfo() {
    return this.mentionedInfo;
  }

  public String getPushContent() {
    return this.pushContent;
  }

  public String getPushTitle() {
    return this.pushTitle;
  }

  public String getTarget() {
    return target;
  }

  public ABCUserInfo getUserInfo() {
    return userInfo;
  }

  public String getUuid() {
    return uuid;
  }

  public boolean isMentionedMe() {
    if (this.mentionedInfo != null) {
      return this.mentionedInfo.isMentionedMe();
    } else {
      return false;
    }
  }

  /**
   * Must read in the order writeParentParcelable writes: userInfo, uuid, extra, pushTitle,
   * pushContent, target, mentionedInfo.
   */
  protected void readParentParcelable(Parcel parcel) {
    userInfo = ABCParcelUtils.readFromParcel(parcel, ABCUserInfo.class);
    uuid = ABCParcelUtils.readFromParcel(parcel);
    extra = ABCParcelUtils.readFromParcel(parcel);
    pushTitle = ABCParcelUtils.readFromParcel(parcel);
    pushContent = ABCParcelUtils.readFromParcel(parcel);
    target = ABCParcelUtils.readFromParcel(parcel);
    mentionedInfo = ABCParcelUtils.readFromParcel(parcel, ABCMentionedInfo.class);
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setMentionedInfo(ABCMentionedInfo mentionedInfo) {
    this.mentionedInfo = mentionedInfo;
  }

  public void setPushContent(String pushContent) {
    this.pushContent = pushContent;
  }

  /**
   * Sets title and content together; detailContent becomes pushContent.
   */
  public void setPushData(String pushTitle, String detailContent) {
    this.pushTitle = pushTitle;
    this.pushContent = detailContent;
  }

  public void setPushTitle(String pushTitle) {
    this.pushTitle = pushTitle;
  }

  /**
   * Null or empty input is ignored, keeping the previous target.
   */
  public void setTarget(String target) {
    if (!TextUtils.isEmpty(target)) {
      this.target = target;
    }
  }

  public void setUserInfo(ABCUserInfo userInfo) {
    this.userInfo = userInfo;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Any change to this order must be mirrored in readParentParcelable, or every later field of
   * each subclass will be read from the wrong position.
   */
  protected void writeParentParcelable(Parcel dest) {
    ABCParcelUtils.writeToParcel(dest, this.userInfo);
    ABCParcelUtils.writeToParcel(dest, this.uuid);
    ABCParcelUtils.writeToParcel(dest, this.extra);
    ABCParcelUtils.writeToParcel(dest, this.pushTitle);
    ABCParcelUtils.writeToParcel(dest, this.pushContent);
    ABCParcelUtils.writeToParcel(dest, this.target);
    ABCParcelUtils.writeToParcel(dest, this.mentionedInfo);
  }

  /**
   * Default for content with no searchable text; ABCMessageHolder copies this onto the message
   * when converting.
   */
  public String getSearchableWord(){
    return "";
  }

}
