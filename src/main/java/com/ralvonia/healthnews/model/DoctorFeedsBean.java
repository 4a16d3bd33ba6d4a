/*
 * Feed entry for doctor content: plain fields with getters and setters, plus int constant groups
 * for content type, live status, article type and account-opening kind. Nothing checks stored
 * values against the constants, and int fields left unset read as 0.
 */
package com.ralvonia.healthnews.model;

/**
 * @desc : 医者信息Bean对象
 */
public class DoctorFeedsBean {

    /**
     * 内容类型，内容类型：1-名医讲课；2-文章；3-视频；4-广告
     */
    public final static int CONTENT_TYPE_LIVE = 1;
    /**
     * The content-type constants hold values for the contentType field. The default 0 matches none
     * of them.
     */
    public final static int CONTENT_TYPE_ARTICLE = 2;
    public final static int CONTENT_TYPE_VIDEO = 3;
    public final static int CONTENT_TYPE_AD = 4;
    /**
     * 直播状态：0-等待开始；1-直播中；2-结束；3-回顾
     */
    public final static int LIVE_STATE_WAITING = 0;
    /**
     * The live-state constants hold values for the status field. An unset status reads as 0, which
     * equals LIVE_STATE_WAITING.
     */
    public final static int LIVE_STATE_LIVING = 1;
    public final static int LIVE_STATE_END = 2;
    public final static int LIVE_STATE_PLAYBACK = 3;

    /**
     * 文章、视频类型：1-文章；2-视频
     */
    public final static int ARTICLE_TYPE_TEXT = 1;
    /**
     * Values overlap across groups: 2 is CONTENT_TYPE_ARTICLE but ARTICLE_TYPE_VIDEO. Each field
     * should be compared only with its own group.
     */
    public final static int ARTICLE_TYPE_VIDEO = 2;

    /**
     * 开户形式 1－第三方开户 0－非第三方开户
     */
    public final static int TYPE_OPEN_THIRD_ACCOUNT = 1;
    /**
     * These are the values for openUserType. An unset field reads as 0, which equals
     * TYPE_NOT_THIRD_ACCOUNT.
     */
    public final static int TYPE_NOT_THIRD_ACCOUNT = 0;

    /**
     * 资讯id
     */
    private String id;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 时间轴
     */
    private long timeAxis;
    /**
     * 喜欢数量
     */
    private int likeNum;
    /**
     * 开户状态
     */
    private int openUserType;
    /**
     * 是否关注医生 0:没有关注 1：关注
     */
    private int isFollow;
    /**
     * 大标题
     */
    private String titleName;
    /**
     * 视频、文章封面图
     */
    private String coverImg;
    /**
     * 内容id
     */
    private int contentId;
    /**
     * 医生头像
     */
    private String head;
    /**
     * 直播状态
     */
    private int status;
    /**
     * 医生头像
     */
    private String doctorImg;
    /**
     * 内容类型
     */
    private int contentType;
    /**
     * 内容CODE
     */
    private String contentCode;
    /**
     * ⾮第三⽅直播链接地址
     */
    private String jumpUrl;
    /**
     * 医生名字
     */
    private String doctorName;
    /**
     * 科室
     */
    private String department;
    /**
     * 科室名称
     */
    private String departmentName;
    /**
     * 是否点赞
     */
    private int isLike;
    /**
     * 文章类型――1-文章 2-视频
     */
    private int articleType;
    /**
     * 简介
     */
    private String introduction;
    /**
     * 发布时间
     */
    private String publicTime;
    /**
     * 医生医院
     */
    private String hospitalName;
    /**
     * 医生id
     */
    private int doctorId;
    /**
     * 医生介绍
     */
    private String doctorIntroduce;

    /**
     * Returns 0 when never set, which matches neither ARTICLE_TYPE constant.
     */
    public int getArticleType() {
        return articleType;
    }

    public String getContentCode() {
        return contentCode;
    }

    public int getContentId() {
        return contentId;
    }

    /**
     * Compare with the CONTENT_TYPE constants; 0 means none was set.
     */
    public int getContentType() {
        return contentType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    /**
     * The doctor id is an int, while the feed item's own id is a String.
     */
    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public String getDoctorIntroduce() {
        return doctorIntroduce;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * head and doctorImg are separate fields, both described as the doctor's avatar; nothing here
     * keeps them in sync.
     */
    public String getHead() {
        return head;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    /**
     * An int flag rather than a boolean: 1 means followed, 0 means not.
     */
    public int getIsFollow() {
        return isFollow;
    }

    /**
     * An int flag; it is stored apart from likeNum, and neither setter changes the other.
     */
    public int getIsLike() {
        return isLike;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getOpenUserType() {
        return openUserType;
    }

    /**
     * Kept as unparsed text.
     */
    public String getPublicTime() {
        return publicTime;
    }

    /**
     * Compare with the LIVE_STATE constants; the default 0 reads as waiting.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Held as a long; no unit is applied here.
     */
    public long getTimeAxis() {
        return timeAxis;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    public void setDoctorIntroduce(String doctorIntroduce) {
        this.doctorIntroduce = doctorIntroduce;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Stores the flag as given; likeNum is not adjusted, so callers must update both.
     */
    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Stores the count as given, with no check for negative values.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setOpenUserType(int openUserType) {
        this.openUserType = openUserType;
    }

    public void setPublicTime(String publicTime) {
        this.publicTime = publicTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeAxis(long timeAxis) {
        this.timeAxis = timeAxis;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
