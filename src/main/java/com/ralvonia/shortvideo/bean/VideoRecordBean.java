/*
 * Holds one short video record: the video and cover links, the publishing doctor's profile, and
 * counters for plays, likes and shares, plus a cover Bitmap. Every accessor only reads or writes
 * its field; none validates or derives a value, so any consistency between fields rests on
 * callers.
 */
package com.ralvonia.shortvideo.bean;

import android.graphics.Bitmap;

public class VideoRecordBean {


    /**
     * A decoded cover image kept in memory, separate from the imageUrl string; holding it keeps
     * the whole bitmap alive as long as this bean.
     */
    private Bitmap coverImg;
    /**
     * Creation time as a long; this class fixes no unit for it.
     */
    private long createTime;
    private String doctorDepartment;
    private String doctorDepartmentId;
    /**
     * The doctor id is an int here, while SVPatientBindBean keeps doctorId as a String, so
     * matching the two needs a conversion.
     */
    private int doctorId;
    private String doctorImage;
    private String doctorIntroduce;
    private String doctorName;
    private String doctorTitle;
    private String hospitalName;
    private int id;
    private String imageUrl;
    /**
     * isDel is a raw int; no value is checked or mapped here.
     */
    private int isDel;
    /**
     * setLiked leaves likedNum unchanged and setLikedNum leaves liked unchanged, so the flag and
     * the count stay in step only if callers update both.
     */
    private boolean liked;
    private int likedNum;
    /**
     * openUserType is a raw int with no constants or range checks in this class.
     */
    private int openUserType;
    private int playCount;
    private int sharedNum;
    private String title;
    private String videoUrl;

    /**
     * Returns the same Bitmap instance that was set, not a copy, so changes to it show through
     * every holder.
     */
    public Bitmap getCoverImg() {
        return coverImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public String getDoctorDepartmentId() {
        return doctorDepartmentId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public String getDoctorIntroduce() {
        return doctorIntroduce;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public int getOpenUserType() {
        return openUserType;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getSharedNum() {
        return sharedNum;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setCoverImg(Bitmap coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public void setDoctorDepartmentId(String doctorDepartmentId) {
        this.doctorDepartmentId = doctorDepartmentId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public void setDoctorIntroduce(String doctorIntroduce) {
        this.doctorIntroduce = doctorIntroduce;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }

    public void setOpenUserType(int openUserType) {
        this.openUserType = openUserType;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSharedNum(int sharedNum) {
        this.sharedNum = sharedNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
