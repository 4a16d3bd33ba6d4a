/*
 * A system command message that carries a pull task id and a list of log dates to report back. It
 * opts out of creating a conversation and out of unread counting, and reports a timestamp of 0.
 * For Parcel transport, writeToParcel writes pullTaskId then dates, the Parcel constructor reads
 * them back in that same order, and CREATOR sends unparceling through that constructor.
 */
package com.ralvonia.obnolix.extmsg.model.cmdmessage;

import android.os.Parcel;
import android.os.Parcelable;

import app.im.annotation.MessageType;

import com.ralvonia.imlib.core.message.content.JKIMSystemMsgContent;

import java.util.List;

@MessageType(actionName = "JK:System:Logan")
public class JKIMUploadLogMessage extends JKIMSystemMsgContent {
    private List<String> dates; //需要用户反馈的日志日期
    private String pullTaskId; //拉取任务的ID

    public JKIMUploadLogMessage() {
    }


    public List<String> getDates() {
        return dates;
    }

    public String getPullTaskId() {
        return pullTaskId;
    }

    public void setDates(List<String> dates) {
        this.dates = dates;
    }

    public void setPullTaskId(String pullTaskId) {
        this.pullTaskId = pullTaskId;
    }

    @Override
    public boolean isCreateConversion() {
        return false;
    }

    @Override
    public boolean isCountUnRead() {
        return false;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor; swapping either side
        // misreads both fields.
        dest.writeString(this.pullTaskId);
        dest.writeList(this.dates);
    }

    public JKIMUploadLogMessage(Parcel in) {
        this.pullTaskId = in.readString();
        // Reads the list with the String class loader, so it comes back as an ArrayList.
        this.dates = in.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<JKIMUploadLogMessage> CREATOR = new Parcelable.Creator<JKIMUploadLogMessage>() {
        @Override
        public JKIMUploadLogMessage createFromParcel(Parcel source) {
            return new JKIMUploadLogMessage(source);
        }

        @Override
        public JKIMUploadLogMessage[] newArray(int size) {
            return new JKIMUploadLogMessage[size];
        }
    };

}
