/*
 * Holds one video entry's data: ids, doctor details, image and video URLs, like, share and play
 * counts, and a delete marker. It can also carry a decoded cover Bitmap. Every field is private
 * with a plain getter and setter, and nothing here computes or checks values. Counts can therefore
 * be set to any int, including negatives, and numbers never set read as 0.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.graphics.Bitmap;

public class VideoRecordBean {

    /**
     * Holds a Bitmap object in memory, kept apart from the imageUrl string; the bean never loads,
     * scales or releases it, so setting it only stores the reference.
     */
    private Bitmap coverImg;
    /**
     * A primitive long that stays 0 until setCreateTime is called; no unit conversion happens
     * here.
     */
    private long createTime;
    /**
     * An int here, while the other beans in this package keep doctor ids as Strings, so values
     * moved between them need converting.
     */
    private int doctorId;
    private String doctorImage;
    private String doctorName;
    private String doctorTitle;
    private String hospitalName;
    private int id;
    private String imageUrl;
    /**
     * Int flag with no range check; its getter keeps the name getIsDel, while the boolean liked
     * field uses isLiked.
     */
    private int isDel;
    /**
     * liked and likedNum are independent: setLiked does not change likedNum, so a caller toggling
     * a like must adjust the count itself.
     */
    private boolean liked;
    private int likedNum;
    private int playCount;
    private int sharedNum;
    private String title;
    private String videoUrl;

    public Bitmap getCoverImg() {
        return coverImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorImage() {
        return doctorImage;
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

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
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
