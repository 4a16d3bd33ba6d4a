/*
 * Serializable description of one live session, passed into screens through bundles such as the
 * one LiveStateWaitingFragment reads. It carries the session's status, timing, cover, doctor and
 * hospital details, survey fields and a list of LiveDiscovery entries. setVhData fills four fields
 * at once from a WebinarInfo, and needSurvey derives a flag from surveyCode. All other members
 * just store or return single fields.
 */
package com.ralvonia.live.model;

import android.text.TextUtils;

import com.pelvador.business.data.WebinarInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveModel implements Serializable {

    /**
     * Values for liveStatus; a new instance starts at LIVE_STATE_WAITING, and setLiveStatus
     * accepts any int without checking it against these.
     */
    public static final int LIVE_STATE_WAITING = 0;
    public static final int LIVE_STATE_LIVING = 1;
    public static final int LIVE_STATE_END = 2;
    public static final int LIVE_STATE_PLAYBACK = 3;

    /**
     * Values for screenType, stored as strings: "1" means portrait and "0" landscape. Compare them
     * with equals, not ==.
     */
    public static final String ORIENTATION_PORTRAIT = "1";
    public static final String ORIENTATION_LANDSCAPE = "0";

    public static final String LIVE_MODEL = "LIVE_MODEL";

    /**
     * A fixed version id keeps previously serialized instances readable after compatible field
     * changes; changing the number makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -6620148599951348743L;

    private String watermarkImgUrl;
    private int openUserType;
    private String screenType;

    /**
     * Stored apart from fakeCount; nothing in this class adds the two together.
     */
    private int audienceCount; // 进入直播间的观众数
    /**
     * Declared as ArrayList rather than List so the field's type is itself Serializable. The
     * element class also implements Serializable, which Java serialization needs for the list
     * contents.
     */
    private ArrayList<LiveDiscovery> configs;

    /**
     * Set together with joinId, vssToken and vssRoomId by setVhData, or one at a time through
     * their own setters.
     */
    private int vhStatus; // 微吼的直播间情况
    private String vssToken;
    private String vssRoomId;
    private String joinId;

    private int liveStatus = LIVE_STATE_WAITING;// 直播的状态
    private String playbackUrl;// 直播回放地址
    private String liveId;
    private String liveTitle;
    private String liveIntroduction;
    private String coverImg;
    /**
     * A long that LiveStateWaitingFragment passes straight to DateUtils.format to show the start
     * date and time.
     */
    private long startTime;
    /**
     * Holds the time left, which LiveStateWaitingFragment counts down as milliseconds; it is not
     * an end timestamp.
     */
    private long cycleEndTime; // 剩余时间
    private String doctorId;
    private String doctorName;
    private int fakeCount;
    private String doctorTitle;
    private String doctorDepartmentId;
    private String doctorDepartment;
    private String hospitalName;
    private String doctorImg;
    private String doctorIntroduction;
    /**
     * Kept as a string and not read by needSurvey, which looks only at surveyCode.
     */
    private String surveyRequired;
    private String surveyCode;

    public int getAudienceCount() {
        return audienceCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this model.
     */
    public ArrayList<LiveDiscovery> getConfigs() {
        return configs;
    }

    public String getCoverImg() {
        return coverImg;
    }

    /**
     * Read by LiveStateWaitingFragment.initData as its starting countdown; zero or a negative
     * value hides the countdown at once.
     */
    public long getCycleEndTime() {
        return cycleEndTime;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public String getDoctorDepartmentId() {
        return doctorDepartmentId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorImg() {
        return doctorImg;
    }

    public String getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public int getFakeCount() {
        return fakeCount;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getJoinId() {
        return joinId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveIntroduction() {
        return liveIntroduction;
    }

    /**
     * Normally one of the LIVE_STATE_ values, but it holds whatever int was last set.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public int getOpenUserType() {
        return openUserType;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    /**
     * Compare against ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE; the value is null if it was
     * never set.
     */
    public String getScreenType() {
        return screenType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSurveyCode() {
        return surveyCode;
    }

    public String getSurveyRequired() {
        return surveyRequired;
    }

    public int getVhStatus() {
        return vhStatus;
    }

    public String getVssRoomId() {
        return vssRoomId;
    }

    public String getVssToken() {
        return vssToken;
    }

    public String getWatermarkImgUrl() {
        return watermarkImgUrl;
    }


    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    /**
     * Stores the given reference without copying; null is accepted and is then returned by
     * getConfigs.
     */
    public void setConfigs(ArrayList<LiveDiscovery> configs) {
        this.configs = configs;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCycleEndTime(long cycleEndTime) {
        this.cycleEndTime = cycleEndTime;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public void setDoctorDepartmentId(String doctorDepartmentId) {
        this.doctorDepartmentId = doctorDepartmentId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorImg(String doctorImg) {
        this.doctorImg = doctorImg;
    }

    public void setDoctorIntroduction(String doctorIntroduction) {
        this.doctorIntroduction = doctorIntroduction;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setFakeCount(int fakeCount) {
        this.fakeCount = fakeCount;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveIntroduction(String liveIntroduction) {
        this.liveIntroduction = liveIntroduction;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setOpenUserType(int openUserType) {
        this.openUserType = openUserType;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
    }

    public void setSurveyRequired(String surveyRequired) {
        this.surveyRequired = surveyRequired;
    }

    /**
     * Copies status, join id and both vss values from the WebinarInfo in one step. A null info
     * throws NullPointerException on the first read, before any field changes.
     */
    public void setVhData(WebinarInfo info) {
        this.vhStatus = info.status;
        this.joinId = info.join_id;
        this.vssToken = info.vss_token;
        this.vssRoomId = info.vss_room_id;
    }

    public void setVhStatus(int vhStatus) {
        this.vhStatus = vhStatus;
    }

    public void setVssRoomId(String vssRoomId) {
        this.vssRoomId = vssRoomId;
    }

    public void setVssToken(String vssToken) {
        this.vssToken = vssToken;
    }

    public void setWatermarkImgUrl(String watermarkImgUrl) {
        this.watermarkImgUrl = watermarkImgUrl;
    }

    /**
     * True only when surveyCode is non-null and non-empty; for example, null and "" give false and
     * "x" gives true.
     */
    public boolean needSurvey() {
        return !TextUtils.isEmpty(surveyCode);
    }

    /**
     * One discovery entry: an image url, a jump url and a related live id. It is Serializable so a
     * LiveModel holding a list of these can itself be serialized.
     */
    public static class LiveDiscovery implements Serializable {
        /**
         * Version id for the nested class, kept separately from the outer class's.
         */
        private static final long serialVersionUID = 2736093684850767770L;
        private String imageUrl;
        private String jumpUrl;
        private String liveId;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }
    }
}
