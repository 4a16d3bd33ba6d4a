/*
 * Holds one chat conversation as the app shows it in a list: its target id and type, the latest
 * message with its id, time and sender, the title and portrait, a pinned flag, the unread count
 * and the ids of messages that mention the user. Instances come from obtain or the long
 * constructor, are filled in through setters, and are ordered by compareTo so that pinned
 * conversations come first and newer ones follow. Mentioned ids can be saved as a comma-separated
 * string with stringToVa and read back with vaToList. writeToParcel and the Parcel constructor
 * must keep exactly the same field order.
 */
package com.norletia.im.core.message.conversation;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norletia.im.core.message.system.ABCMessage;
import com.norletia.im.core.message.system.ConversationType;

import java.util.ArrayList;
import java.util.List;

/**
 * APP内部用到的会话体模型
 */
public class ABCConversation implements Parcelable, Comparable<ABCConversation> {
    private String id;
    private String conversationId;
    /**
     * Boxed so it can be unset; getMessageId reports null as -1.
     */
    private Long messageId;
    private ABCMessage message;
    private String portraitUrl;
    private String conversationTitle;
    /**
     * Null means unknown; getTime, compareTo and writeToParcel treat it as 0.
     */
    private Long time;
    private String senderUserId;
    private String senderUserName;
    /**
     * Starts false, but setIsTop, setTop or the long constructor can make it null, and getIsTop
     * maps that back to false.
     */
    private Boolean isTop = false;
    /**
     * Stays null until the first addMentioned or setMentioneds call; after unparceling it is
     * always a list, possibly empty.
     */
    private List<Long> mentioneds;
    private int unreadMessageCount;
    private String extra;
    /**
     * setTarget and getTarget turn null into an empty string, while the long constructor and the
     * Parcel constructor assign it as given.
     */
    private String target = "";
    private Integer status;
    public ConversationType conversationType;

    public ABCConversation() {
    }

    /**
     * 构建ABCConversation对象
     */
    public static ABCConversation obtain(String targetId, ConversationType type, String portraitUrl, String title) {
        // Only id, type, portrait and title are set here; the other fields keep their defaults, so
        // isTop is false, target is empty and the unread count is 0.
        ABCConversation conversation = new ABCConversation();
        conversation.conversationId = targetId;
        conversation.conversationType = type;
        conversation.portraitUrl = portraitUrl;
        conversation.conversationTitle = title;
        return conversation;
    }

    /**
     * 添加被@的消息
     *
     * @param messageId 消息id
     */
    public void addMentioned(Long messageId) {
        if (mentioneds == null) {
            mentioneds = new ArrayList<>();
        }
        // Duplicates are kept, so an id added twice needs two removals before isMentioned turns
        // false.
        mentioneds.add(messageId);
    }

    /**
     * 去除所有标
     */
    public void cleanMentioned() {
        if (mentioneds != null) {
            // Clears in place rather than dropping the list, so a list passed in through
            // setMentioneds is emptied as well.
            mentioneds.clear();
        }
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }


    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    /**
     * Null-safe read of the pinned flag, used by compareTo and writeToParcel; null counts as not
     * pinned.
     */
    public Boolean getIsTop() {
        if (isTop == null) {
            return false;
        } else {
            return isTop;
        }

    }

    public List<Long> getMentioneds() {
        return mentioneds;
    }

    public ABCMessage getMessage() {
        return message;
    }

    public Long getMessageId() {
        // -1 stands for no message id, and writeToParcel goes through this getter, so a null id
        // comes back as -1 after unparceling.
        if (messageId == null) {
            return -1l;
        }
        return messageId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public Integer getStatus() {
        // Unlike the other getters, this one stores its default, so after the first call a null
        // status becomes 0 in the field and in toString.
        if (status == null) {
            status = 0;
        }
        return status;
    }

    public String getTarget() {
        if (target == null) {
            target = "";
        }
        return target;
    }

    public Long getTime() {
        if (time == null) {
            return 0L;
        }
        return time;
    }

    /**
     * Raw flag: unlike getIsTop, this can return null.
     */
    public Boolean getTop() {
        return isTop;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public boolean isMentioned() {
        return mentioneds != null && mentioneds.size() > 0;
    }

    public void removeMentioned(Long messageId) {
        if (mentioneds != null) {
            // messageId is a Long, so this is remove(Object), which drops the first equal element
            // and not the element at that index.
            mentioneds.remove(messageId);
        }
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTop(Boolean top) {
        isTop = top;
    }

    public void setMentioneds(List<Long> mentioneds) {
        this.mentioneds = mentioneds;
    }

    public void setMessage(ABCMessage message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTarget(String target) {
        // Both null and empty input store an empty string.
        if (!TextUtils.isEmpty(target)) {
            this.target = target;
        } else {
            this.target = "";
        }
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setTop(Boolean top) {
        isTop = top;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * Joins mentioned ids with commas, e.g. [3, 7] gives "3,7"; an empty list gives an empty
     * string and a null list gives "0".
     */
    public String stringToVa() {
        if (mentioneds != null) {
            String data = "";
            for (int i = 0; i < mentioneds.size(); i++) {
                if (i == 0) {
                    data = data + String.valueOf(mentioneds.get(i));
                } else {
                    data = data + "," + String.valueOf(mentioneds.get(i));
                }
            }
            return data;
        } else {
            return "0";
        }
    }

    @Override
    public String toString() {
        return "ABCConversation{" +
                "id='" + id + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", messageId=" + messageId +
                ", message=" + message +
                ", portraitUrl='" + portraitUrl + '\'' +
                ", conversationTitle='" + conversationTitle + '\'' +
                ", time=" + time +
                ", senderUserId='" + senderUserId + '\'' +
                ", senderUserName='" + senderUserName + '\'' +
                ", isTop=" + isTop +
                ", mentioneds=" + mentioneds +
                ", unreadMessageCount=" + unreadMessageCount +
                ", extra='" + extra + '\'' +
                ", target='" + target + '\'' +
                ", status=" + status +
                ", conversationType=" + conversationType +
                '}';
    }

    /**
     * Splits a comma-separated string back into ids, e.g. "3,x,7" gives [3, 7] because entries
     * that fail to parse are dropped; "0" gives [0], and null or empty input returns null.
     */
    public List<Long> vaToList(String value) {
        if (!TextUtils.isEmpty(value)) {
            List<Long> list = new ArrayList<>();
            String[] temp = value.split(",");
            for (String v : temp
            ) {
                try {
                    list.add(Long.parseLong(v));
                } catch (Exception e) {
                    // skip entries that are not numbers
                }
            }
            return list;
        }
        return null;
    }

    /**
     * The order of writes is the parcel layout and must match the Parcel constructor step by step.
     * Message id, time, pinned flag and status go through their getters, so nulls are written as
     * -1, 0, false and 0.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.conversationId);
        dest.writeValue(getMessageId());
        dest.writeParcelable(this.message, flags);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.conversationTitle);
        dest.writeValue(getTime());
        dest.writeString(this.senderUserId);
        dest.writeString(this.senderUserName);
        dest.writeValue(getIsTop());
        dest.writeList(this.mentioneds);
        dest.writeInt(this.unreadMessageCount);
        dest.writeString(this.extra);
        dest.writeString(this.target);
        dest.writeValue(getStatus());
        // The enum is stored by its ordinal, with -1 for null, so reordering the ConversationType
        // constants changes what stored parcels decode to.
        dest.writeInt(this.conversationType == null ? -1 : this.conversationType.ordinal());
    }

    /**
     * Sorting with this puts pinned conversations first and, within each group, later times first.
     * For example, with two unpinned conversations at times 200 and 100, the one at 200 returns -1
     * and is listed first. Equal pin state and equal time give 0.
     */
    @Override
    public int compareTo(ABCConversation o) {
        //  这里要用有置顶属性的时候，判断谁的等级高
        if (this.getIsTop() && !o.getIsTop()) {
            return -1;
        } else {
            if (o.getIsTop() && !this.getIsTop()) {
                return 1;
            }
        }
        //   按时间排序，时间新的排在前面
        if (this.getTime() > o.getTime()) {
            return -1;
        } else if (o.getTime() > this.getTime()) {
            return 1;
        }
        // 如果以上的判断条件都不满足则认为两个的级别是一样的
        return 0;
    }

    /**
     * When called with a plain int value, this overload is chosen over setStatus(Integer).
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads fields in the order writeToParcel writes them, so any change on one side must be made
     * on the other.
     */
    protected ABCConversation(Parcel in) {
        this.id = in.readString();
        this.conversationId = in.readString();
        this.messageId = (Long) in.readValue(Long.class.getClassLoader());
        this.message = in.readParcelable(ABCMessage.class.getClassLoader());
        this.portraitUrl = in.readString();
        this.conversationTitle = in.readString();
        this.time = (Long) in.readValue(Long.class.getClassLoader());
        this.senderUserId = in.readString();
        this.senderUserName = in.readString();
        this.isTop = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // A fresh list is created so readList has a target, which leaves mentioneds non-null after
        // unparceling.
        this.mentioneds = new ArrayList<>();
        in.readList(this.mentioneds, Long.class.getClassLoader());
        this.unreadMessageCount = in.readInt();
        this.extra = in.readString();
        this.target = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpConversationType = in.readInt();
        // -1 marks a null type; any other value is an index into ConversationType.values().
        this.conversationType = tmpConversationType == -1 ? null : ConversationType.values()[tmpConversationType];
    }

    /**
     * Sets every field except message and unreadMessageCount, which stay null and 0; target is
     * stored as given, without the empty-string rule of setTarget.
     */
    public ABCConversation(String id, String conversationId, Long messageId, String portraitUrl, String conversationTitle, Long time, String senderUserId, String senderUserName, Boolean isTop, List<Long> mentioneds, String extra, String target, Integer status, ConversationType conversationType) {
        this.id = id;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.portraitUrl = portraitUrl;
        this.conversationTitle = conversationTitle;
        this.time = time;
        this.senderUserId = senderUserId;
        this.senderUserName = senderUserName;
        this.isTop = isTop;
        this.mentioneds = mentioneds;
        this.extra = extra;
        this.target = target;
        this.status = status;
        this.conversationType = conversationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this; Android uses it to rebuild instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ABCConversation> CREATOR = new Parcelable.Creator<ABCConversation>() {
        @Override
        public ABCConversation createFromParcel(Parcel source) {
            return new ABCConversation(source);
        }

        @Override
        public ABCConversation[] newArray(int size) {
            return new ABCConversation[size];
        }
    };

}
