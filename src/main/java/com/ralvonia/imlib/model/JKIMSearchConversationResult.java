/*
 * Holds one conversation-level search hit and moves it between Android components as a Parcelable.
 * The hit is made of the conversation, its id, title and portrait, a match count and the matched
 * messages. Fields are filled through setters or rebuilt from a Parcel by the CREATOR, which calls
 * the Parcel constructor. writeToParcel and that constructor must keep the same field order.
 */
package com.ralvonia.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;

import java.util.ArrayList;

public class JKIMSearchConversationResult implements Parcelable {

    private ArrayList<JKIMMessage> mMessageArrayList;
    private String id;
    private String title;
    private String portraitUri;
    private int mMatchCount;
    private JKIMConversation mConversation;

    public JKIMSearchConversationResult() {
    }

    public JKIMConversation getConversation() {
        return mConversation;
    }

    public String getId() {
        return id;
    }

    public int getMatchCount() {
        return mMatchCount;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the held list itself, so changes made by the caller show up in this object and in
     * any later parcel.
     */
    public ArrayList<JKIMMessage> getmMessageArrayList() {
        return mMessageArrayList;
    }

    public void setConversation(JKIMConversation mConversation) {
        this.mConversation = mConversation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchCount(int mMatchCount) {
        this.mMatchCount = mMatchCount;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmMessageArrayList(ArrayList<JKIMMessage> mMessageArrayList) {
        this.mMessageArrayList = mMessageArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is list, id, title, portraitUri, conversation, match count, and the Parcel
        // constructor reads in exactly this sequence. Adding or reordering a field means changing
        // both places, or every later value is read from the wrong slot. A null list is written as
        // a marker and comes back as null.
        dest.writeTypedList(mMessageArrayList);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(portraitUri);
        dest.writeParcelable(mConversation, flags);
        dest.writeInt(mMatchCount);
    }

    public JKIMSearchConversationResult(Parcel in) {
        mMessageArrayList = in.createTypedArrayList(JKIMMessage.CREATOR);
        id = in.readString();
        title = in.readString();
        portraitUri = in.readString();
        // The class loader of JKIMConversation lets the Parcel find the nested Parcelable's
        // CREATOR.
        mConversation = in.readParcelable(JKIMConversation.class.getClassLoader());
        mMatchCount = in.readInt();
    }

    public static final Creator<JKIMSearchConversationResult> CREATOR = new Creator<JKIMSearchConversationResult>() {
        @Override
        public JKIMSearchConversationResult createFromParcel(Parcel source) {
            return new JKIMSearchConversationResult(source);
        }

        @Override
        public JKIMSearchConversationResult[] newArray(int size) {
            return new JKIMSearchConversationResult[size];
        }
    };
}
