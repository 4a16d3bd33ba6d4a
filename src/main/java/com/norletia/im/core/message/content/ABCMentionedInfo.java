/*
 * Parcelable record of who a message mentions: a type value and a list of user ids. isMentionedMe
 * reports true when the type is 1, or when any non-empty id in the list equals the current uid
 * taken from ABCIMClient. The list is written and read as a string list, after the type int.
 */
package com.norletia.im.core.message.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norletia.im.core.im.ABCIMClient;

import java.util.List;

public class ABCMentionedInfo implements Parcelable {

  private int type = 2;
  private List<String> userIdList;

  public ABCMentionedInfo(int type, List<String> userIdList) {
    this.type = type;
    this.userIdList = userIdList;
  }

  public static ABCMentionedInfo obtain(int type, List<String> userIdList) {
    return new ABCMentionedInfo(type, userIdList);
  }

  public int getType() {
    return type;
  }

  public List<String> getUserIdList() {
    return userIdList;
  }

  /**
   * Example: type 2 with ids ["a","b"] and current uid "b" returns true; type 1 returns true even
   * with a null list.
   */
  public boolean isMentionedMe() {
    if (type == 1) {
      return true;
    }
    if (userIdList == null) {
      return false;
    }

    for (String userId : userIdList) {
      if (!TextUtils.isEmpty(userId) && userId.equals(ABCIMClient.getInstance().getCurUid())) {
        return true;
      }
    }
    return false;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setUserIdList(List<String> userIdList) {
    this.userIdList = userIdList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor: type int first, then the string list.
    dest.writeInt(this.type);
    dest.writeStringList(this.userIdList);
  }

  protected ABCMentionedInfo(Parcel in) {
    this.type = in.readInt();
    this.userIdList = in.createStringArrayList();
  }

  public static final Creator<ABCMentionedInfo> CREATOR = new Creator<ABCMentionedInfo>() {

    @Override
    public ABCMentionedInfo createFromParcel(Parcel source) {
      return new ABCMentionedInfo(source);
    }

    @Override
    public ABCMentionedInfo[] newArray(int size) {
      return new ABCMentionedInfo[size];
    }
  };
}
