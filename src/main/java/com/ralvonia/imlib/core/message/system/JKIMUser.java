/*
 * Plain data holder for one IM user record. Its eleven fields are set together by the full
 * constructor or one at a time through getters and setters, and it has no logic of its own.
 */
package com.ralvonia.imlib.core.message.system;

/**
 * A known IM user, stored in the JKIMUSER table by JKIMUserDao and keyed by the user's mid. Maps
 * the business user id (userId + system) to the mid the socket protocol addresses.
 */
public class JKIMUser {
    /**
     * The object-typed fields (mid, sex and the strings) may be null; the primitive fields cannot
     * be null and start at 0.
     */
    private Long mid;
    private String target;
    private String userId;
    private String avatar;
    private String nickName;
    /**
     * An Integer rather than an int, so sex can hold no value at all, unlike system.
     */
    private Integer sex;
    private String extra;
    /**
     * createTime and updateTime are plain long numbers; nothing in this class sets or checks them.
     */
    private long createTime;
    private long updateTime;
    private int system;
    private String noteName;

    /**
     * Parameters follow the field order. Nothing is validated, and null values are stored as
     * given.
     */
    public JKIMUser(Long mid, String target, String userId, String avatar, String nickName, Integer sex,
                    String extra, long createTime, long updateTime, int system, String noteName) {
        this.mid = mid;
        this.target = target;
        this.userId = userId;
        this.avatar = avatar;
        this.nickName = nickName;
        this.sex = sex;
        this.extra = extra;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.system = system;
        this.noteName = noteName;
    }

    /**
     * Leaves the object fields null and the numbers at 0, to be filled later through the setters.
     */
    public JKIMUser() {
    }

    public Long getMid() {
        return mid;
    }

    public void setMid(Long mid) {
        this.mid = mid;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getSystem() {
        return system;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }
}
