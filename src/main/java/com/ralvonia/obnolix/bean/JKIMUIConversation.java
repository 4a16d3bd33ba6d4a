/*
 * Wraps a JKIMConversation together with an optional outer extension record and optional doctor
 * info, for use as a single Parcelable list item. Most getters forward to the wrapped
 * conversation. The getters that read the extension return null, or 0 for progress, when the
 * extension is missing. The three parts are parcelled, compared, hashed and cloned together in one
 * fixed order. compareTo sorts items by last display message time, newest first.
 */
package com.ralvonia.obnolix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.ralvonia.imlib.core.message.system.JKIMConversation;
import com.ralvonia.imlib.core.message.system.JKIMMessage;
import com.ralvonia.imlib.model.JKIMConversationType;
import com.ralvonia.obnolix.db.JKIMConversationDoctorInfo;
import com.ralvonia.obnolix.db.JKIMConversationExtExtraction;

import java.util.Objects;

public class JKIMUIConversation implements Parcelable, Comparable<JKIMUIConversation> {
    private JKIMConversation conversation;
    /**
     * Optional. When it is null, getArchiveId, getAskId, getSendTime and getSourceType return
     * null, and getProgress returns 0.
     */
    private JKIMConversationExtExtraction conversationOuterExt;
    /**
     * Optional. Within this class it is only carried, compared, hashed, parcelled and cloned.
     */
    private JKIMConversationDoctorInfo conversationDoctorInfo;

    public JKIMUIConversation(@NonNull JKIMConversation in) {
        this.conversation = in;
    }

    public JKIMUIConversation(@NonNull JKIMConversation conversation, JKIMConversationExtExtraction ext) {
        this.conversation = conversation;
        this.conversationOuterExt = ext;
    }

    public JKIMUIConversation(@NonNull JKIMConversation in, JKIMConversationExtExtraction ext, JKIMConversationDoctorInfo doctorInfo) {
        this.conversation = in;
        this.conversationOuterExt = ext;
        this.conversationDoctorInfo = doctorInfo;
    }


    /**
     * Reads conversation, then the extension, then doctor info, matching the order in
     * writeToParcel. readParcelable gives back null for any part that was written as null.
     */
    public JKIMUIConversation(Parcel in) {
        conversation = in.readParcelable(JKIMConversation.class.getClassLoader());
        conversationOuterExt = in.readParcelable(JKIMConversationExtExtraction.class.getClassLoader());
        conversationDoctorInfo = in.readParcelable(JKIMConversationDoctorInfo.class.getClassLoader());
    }

    public static final Creator<JKIMUIConversation> CREATOR = new Creator<JKIMUIConversation>() {
        @Override
        public JKIMUIConversation createFromParcel(Parcel in) {
            return new JKIMUIConversation(in);
        }

        @Override
        public JKIMUIConversation[] newArray(int size) {
            return new JKIMUIConversation[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JKIMUIConversation)) {
            return false;
        }
        JKIMUIConversation conversation = (JKIMUIConversation) obj;
        // All three parts are compared with Objects.equals, so two wrappers around equal
        // conversations are unequal if their extension or doctor info differ. hashCode uses the
        // same three parts, which keeps the two consistent.
        return Objects.equals(this.conversation, conversation.conversation)
                && Objects.equals(this.conversationOuterExt, conversation.conversationOuterExt)
                && Objects.equals(this.conversationDoctorInfo, conversation.conversationDoctorInfo);
    }

    /**
     * Returns the extension's summary field, or null when there is no extension.
     */
    public String getArchiveId() {
        if (conversationOuterExt == null) {
            return null;
        }
        return conversationOuterExt.getSummary();
    }

    /**
     * Returns the extension's title field, or null when there is no extension.
     */
    public String getAskId() {
        if (conversationOuterExt == null) {
            return null;
        }
        return conversationOuterExt.getTitle();
    }

    public String getAvatar() {
        return conversation.getAvatar();
    }

    public JKIMConversation getConversation() {
        return conversation;
    }

    public JKIMConversationDoctorInfo getConversationDoctorInfo() {
        return conversationDoctorInfo;
    }

    public JKIMConversationExtExtraction getConversationOuterExt() {
        return conversationOuterExt;
    }

    public JKIMConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public long getCreateTime() {
        return conversation.getCreateTime();
    }

    public String getDraft() {
        return conversation.getDraft();
    }

    public String getExtra() {
        return conversation.getExtra();
    }

    public String getId() {
        return conversation.getId();
    }

    public JKIMMessage getLastDisplayMsg() {
        return conversation.getLastDisplayMsg();
    }

    public long getLastDisplayMsgId() {
        return conversation.getLastDisplayMsgId();
    }

    public long getLastDisplayMsgTime() {
        return conversation.getLastDisplayMsgTime();
    }

    public long getLastMsgId() {
        return conversation.getLastMsgId();
    }

    /**
     * Returns 0 without an extension. Otherwise it unboxes the extension's progress with
     * intValue(), so that value must be non-null there.
     */
    public int getProgress() {
        if (conversationOuterExt == null) {
            return 0;
        }
        return conversationOuterExt.getProgress().intValue();
    }

    /**
     * Returns the extension's timestamp boxed as a Long, or null when there is no extension.
     */
    public Long getSendTime() {
        if (conversationOuterExt == null) {
            return null;
        }
        return conversationOuterExt.getTimestamp();
    }

    public long getSetTopTime() {
        return conversation.getSetTopTime();
    }

    /**
     * Returns the extension's status field, or null when there is no extension.
     */
    public Integer getSourceType() {
        if (conversationOuterExt == null) {
            return null;
        }
        return conversationOuterExt.getStatus();
    }

    public String getTarget() {
        return conversation.getTarget();
    }

    public String getTargetId() {
        return conversation.getTargetId();
    }

    public int getTargetSystem() {
        return conversation.getTargetSystem();
    }

    public String getTitle() {
        return conversation.getTitle();
    }

    public int getUnreadCount() {
        return conversation.getUnreadCount();
    }

    public long getUpdateTime() {
        return conversation.getUpdateTime();
    }

    @Override
    public int hashCode() {
        return Objects.hash(conversation, conversationOuterExt, conversationDoctorInfo);
    }

    /**
     * Overwrites all three parts of an existing instance, in the same read order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        conversation = in.readParcelable(JKIMConversation.class.getClassLoader());
        conversationOuterExt = in.readParcelable(JKIMConversationExtExtraction.class.getClassLoader());
        conversationDoctorInfo = in.readParcelable(JKIMConversationDoctorInfo.class.getClassLoader());
    }

    public void setConversationDoctorInfo(JKIMConversationDoctorInfo conversationDoctorInfo) {
        this.conversationDoctorInfo = conversationDoctorInfo;
    }

    public void setConversationOuterExt(JKIMConversationExtExtraction conversationOuterExt) {
        this.conversationOuterExt = conversationOuterExt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the read order in both the Parcel constructor and
        // readFromParcel. Changing one place alone shifts parts into the wrong fields.
        dest.writeParcelable(conversation, flags);
        dest.writeParcelable(conversationOuterExt, flags);
        dest.writeParcelable(conversationDoctorInfo, flags);
    }

    @Override
    public JKIMUIConversation clone() {
        // The copy starts from conversation.clone(). Each present optional part is then replaced
        // by its own clone(), and absent parts stay null in the copy.
        JKIMUIConversation mo = new JKIMUIConversation(conversation.clone());
        if (conversationOuterExt != null) {
            mo.setConversationOuterExt(conversationOuterExt.clone());
        }
        if (conversationDoctorInfo != null) {
            mo.setConversationDoctorInfo(conversationDoctorInfo.clone());
        }
        return mo;
    }

    @Override
    public int compareTo(JKIMUIConversation conversation) {
        // Sorts newest first. With times 200 and 100, the 200 item returns -1 and comes first.
        // Equal times return 0 even when equals is false, so sorted sets would treat such items as
        // duplicates. A null argument returns 1.
        if (conversation != null) {
            if (this.getLastDisplayMsgTime() > conversation.getLastDisplayMsgTime()) {
                return -1;
            } else if (this.getLastDisplayMsgTime() == conversation.getLastDisplayMsgTime()) {
                return 0;
            } else {
                return 1;
            }
        }
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
