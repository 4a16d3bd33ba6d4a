package com.ralvonia.obnolix.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.obnolix.bean.JKIMProgress;

import java.util.Objects;

/**
 * @apiNote IM 会话小结扩展类
 */
public class JKIMConversationExtExtraction implements Parcelable {
    /** 会话 key */
    private String conversationKey;

    /** 生成进度 */
    private Integer progress;

    /** 标题 */
    private String title;

    /** 开始时间 */
    private Long timestamp;

    /** 摘要 */
    private String summary;

    /** 小结状态 */
    private Integer status;

    /** 阅读标记 */
    private boolean readFlag;

    /** 重试次数 */
    private int retryCount;

    /**
     * 最小构造
     *
     * @param conversationKey 会话 key
     * @param progress        生成进度
     * @param title           小结标题
     * @param timestamp       开始时间
     * @param summary         小结
     * @param status          小结状态
     */
    public JKIMConversationExtExtraction(String conversationKey,
                                         Integer progress,
                                         String title,
                                         Long timestamp,
                                         String summary,
                                         Integer status) {
        // readFlag and retryCount are left at false and 0. Callers set them separately, as clone
        // does.
        this.conversationKey = conversationKey;
        this.progress = progress;
        this.title = title;
        this.timestamp = timestamp;
        this.summary = summary;
        this.status = status;
    }

    /**
     * 获取一个复制后的实例
     *
     * @return 复制后的实例
     */
    @Override
    public JKIMConversationExtExtraction clone() {
        // The six-argument constructor does not take readFlag or retryCount, so they are copied
        // afterwards. Without those two calls the clone would have false and 0, and it would not
        // equal the original.
        JKIMConversationExtExtraction extraction = new JKIMConversationExtExtraction(
                this.conversationKey,
                this.progress,
                this.title,
                this.timestamp,
                this.summary,
                this.status);
        extraction.setReadFlag(this.readFlag);
        extraction.setRetryCount(this.retryCount);
        return extraction;
    }

    /**
     * 获取摘要
     *
     * @return 摘要
     */
    public String getSummary() {
        return summary;
    }


    /**
     * 获取生成标题
     *
     * @return 生成标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取当前重试次数
     *
     * @return 当前重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 比较两个实例是否相等
     *
     * @param o 比较的实例
     * @return true，相等；否则，false
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JKIMConversationExtExtraction)) return false;
        JKIMConversationExtExtraction that = (JKIMConversationExtExtraction) o;
        // readFlag and retryCount take part in equality. Marking an instance read or retrying it
        // changes both equals and hashCode, so a stored instance can no longer be found in a
        // hashed collection.
        return readFlag == that.readFlag &&
                retryCount == that.retryCount &&
                Objects.equals(conversationKey, that.conversationKey) &&
                Objects.equals(progress, that.progress) &&
                Objects.equals(title, that.title) &&
                Objects.equals(timestamp, that.timestamp) &&
                Objects.equals(summary, that.summary) &&
                Objects.equals(status, that.status);
    }

    /**
     * 获取会话 key
     *
     * @return 会话 key
     */
    public String getConversationKey() {
        return conversationKey;
    }

    /**
     * 获取生成进度
     *
     * @return 生成进度
     */
    public Integer getProgress() {
        return progress;
    }

    /**
     * 获取生成开始时间
     *
     * @return 开始时间戳
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * 构造 hashcode
     *
     * @return 生成的 hashcode
     */
    @Override
    public int hashCode() {
        return Objects.hash(conversationKey, progress, title, timestamp, summary, status, readFlag, retryCount);
    }

    /**
     * 获取摘要生成状态
     *
     * @return 摘要生成状态
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 获取阅读标记
     *
     * @return true，已读；否则，未读
     */
    public boolean getReadFlag() {
        return readFlag;
    }

    /**
     * 当前摘要生成是否已经完成（状态值为 4）
     *
     * @return 是否已经完成
     */
    public boolean isCompletedStatus() {
        // Auto-unboxing status throws NullPointerException when it is null. The no-arg constructor
        // and the Parcel readers can leave it null, so status must be set before calling this.
        return status.intValue() == 4;
    }

    /** 从序列化实例中读取数据填充实例 **/
    public void readFromParcel(Parcel in) {
        // This reads the same eight fields in the same order as the Parcel constructor. Both
        // readers must follow writeToParcel exactly, or each later field is read from the wrong
        // bytes.
        this.conversationKey = in.readString();
        this.progress = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.summary = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.readFlag = in.readByte() != 0;
        this.retryCount = in.readInt();
    }

    /** 设置摘要 */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * 设置摘要标题
     *
     * @param title 摘要标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 设置当前重试次数
     *
     * @param retryCount 当前重试次数
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 设置会话 key
     *
     * @param conversationKey 会话 key
     */
    public void setConversationKey(String conversationKey) {
        this.conversationKey = conversationKey;
    }

    /**
     * 设置生成进度
     *
     * @param progress 生成进度
     */
    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    /**
     * 设置阅读标记
     *
     * @param readFlag true，已读；否则，未读
     */
    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    /**
     * 设置生成开始时间
     *
     * @param timestamp 开始时间戳
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 写入实例数据
     *
     * @param dest  写入的实例
     * @param flags 转换标记
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.conversationKey);
        // writeValue writes a type tag, so a null progress, timestamp or status comes back as null
        // instead of 0. readValue with the matching class loader returns the boxed type for the
        // cast.
        dest.writeValue(this.progress);
        dest.writeString(this.title);
        dest.writeValue(this.timestamp);
        dest.writeString(this.summary);
        dest.writeValue(this.status);
        // Parcel has no boolean write here, so the flag is stored as 1 or 0 and read back as
        // non-zero.
        dest.writeByte(this.readFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.retryCount);
    }

    /**
     * 设置摘要生成状态
     *
     * @param status 摘要生成状态
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    //----------------------- 序列化，可以用于 intent 传参 Start ---------------------------//

    public JKIMConversationExtExtraction() {
        // Only progress gets a default. The other boxed fields stay null, readFlag stays false and
        // retryCount stays 0. The six-argument constructor instead keeps whatever progress it is
        // given, including null.
        this.progress = JKIMProgress.NULL.getValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JKIMConversationExtExtraction(Parcel in) {
        this.conversationKey = in.readString();
        this.progress = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.summary = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.readFlag = in.readByte() != 0;
        this.retryCount = in.readInt();
    }

    public static final Creator<JKIMConversationExtExtraction> CREATOR = new Creator<JKIMConversationExtExtraction>() {
        @Override
        public JKIMConversationExtExtraction createFromParcel(Parcel source) {
            return new JKIMConversationExtExtraction(source);
        }

        @Override
        public JKIMConversationExtExtraction[] newArray(int size) {
            return new JKIMConversationExtExtraction[size];
        }
    };

    //----------------------- 序列化，可以用于 intent 传参 End ---------------------------//

    // The same fields under the names of JKIMConversationExtExtractionDao's columns and of the
    // conversation ext (JKIMConversationExt): conversationKey is the conversation id, progress the
    // consultation status, title the ask id, timestamp the send time (the status update time),
    // summary the archive id and status the source type.

    public String getConversationId() {
        return conversationKey;
    }

    public void setConversationId(String conversationId) {
        this.conversationKey = conversationId;
    }

    public void setId(String conversationId) {
        this.conversationKey = conversationId;
    }

    public Integer getConversationStatus() {
        return progress;
    }

    public void setConversationStatus(Integer conversationStatus) {
        this.progress = conversationStatus;
    }

    public String getAskId() {
        return title;
    }

    public void setAskId(String askId) {
        this.title = askId;
    }

    public Long getSendTime() {
        return timestamp;
    }

    public void setSendTime(Long sendTime) {
        this.timestamp = sendTime;
    }

    public Long getStatusUpdateTime() {
        return timestamp;
    }

    public void setStatusUpdateTime(Long statusUpdateTime) {
        this.timestamp = statusUpdateTime;
    }

    public String getArchiveId() {
        return summary;
    }

    public void setArchiveId(String archiveId) {
        this.summary = archiveId;
    }

    public Integer getSourceType() {
        return status;
    }

    public void setSourceType(Integer sourceType) {
        this.status = sourceType;
    }

    /**
     * True when the patient consults through the WeChat official account (source type 4), where
     * video and calls are not available.
     */
    public boolean isWechatOfficialAccount() {
        return status != null && status == 4;
    }
}
