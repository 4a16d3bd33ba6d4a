/*
 * Holds one conversation-level search hit, with its id, title, portrait URI, conversation object,
 * a list of messages and a match count, and makes it parcelable. writeToParcel and the protected
 * Parcel constructor handle the fields in one fixed order: message list, three strings,
 * conversation, then the count. Both methods must keep that order in step.
 */
package com.norletia.im.mo;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.core.message.conversation.ABCConversation;
import com.norletia.im.core.message.system.ABCMessage;

import java.util.ArrayList;

public class ABCSearchConversationResult implements Parcelable {
    /**
     * Used by Android to rebuild results from a Parcel through the protected constructor and to
     * create typed arrays.
     */
    public static final Parcelable.Creator<ABCSearchConversationResult> CREATOR = new Parcelable.Creator<ABCSearchConversationResult>() {
        @Override
        public ABCSearchConversationResult createFromParcel(Parcel source) {
            return new ABCSearchConversationResult(source);
        }

        @Override
        public ABCSearchConversationResult[] newArray(int size) {
            return new ABCSearchConversationResult[size];
        }
    };
    private String id;
    private String title;
    private String portraitUri;
    private ABCConversation mConversation;
    private ArrayList<ABCMessage> mMessageArrayList;
    private int mMatchCount;
    public ABCSearchConversationResult() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConversation(ABCConversation conversation) {
        mConversation = conversation;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here and
     * are parcelled too.
     */
    public void setmMessageArrayList(ArrayList<ABCMessage> messageArrayList) {
        mMessageArrayList = messageArrayList;
    }

    public int getMatchCount() {
        return mMatchCount;
    }

    public void setMatchCount(int matchCount) {
        mMatchCount = matchCount;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return this.title;
    }

    public ArrayList<ABCMessage> getmMessageArrayList() {
        return mMessageArrayList;
    }

    public ABCConversation getConversation() {
        return mConversation;
    }

    public String getPortraitUri() {
        return this.portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size followed by each ABCMessage's own writeToParcel output; a
        // null list is written as a -1 size marker.
        dest.writeTypedList(this.mMessageArrayList);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.portraitUri);
        // writeParcelable records the object's class name before its contents so the reader can
        // locate the matching CREATOR; a null conversation is written as a null marker.
        dest.writeParcelable(this.mConversation, flags);
        dest.writeInt(this.mMatchCount);
    }

    protected ABCSearchConversationResult(Parcel in) {
        // Rebuilds each element through ABCMessage.CREATOR; a -1 size marker produces a null list
        // rather than an empty one.
        this.mMessageArrayList = in.createTypedArrayList(ABCMessage.CREATOR);
        this.id = in.readString();
        this.title = in.readString();
        this.portraitUri = in.readString();
        // The class loader of ABCConversation is used to resolve the class name written by
        // writeParcelable; without a suitable loader the lookup can fail.
        this.mConversation = in.readParcelable(ABCConversation.class.getClassLoader());
        this.mMatchCount = in.readInt();
    }
}
