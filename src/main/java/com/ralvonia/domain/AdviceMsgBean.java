/*
 * Holds one advice message with its text, sender, timestamp, image list and education-material
 * details. All fields are strings except sendTime. getPictureUrls is the only method with logic:
 * it turns the semicolon-separated imageUrl into a list of URLs.
 */
package com.ralvonia.domain;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AdviceMsgBean {

    private String id;
    private String content;
    private long sendTime;
    private String doctorId;
    private String doctorName;
    private String imageUrl;
    private String patientList;
    private String isDel;
    private String educationDataId;
    private String isAll;
    private String educationDataName;
    private String educationDataLink;
    private String avatar;

    public String getAvatar() {return avatar;}

    public String getContent() {return content;}

    public String getDoctorId() {return doctorId;}

    public String getDoctorName() {return doctorName;}

    public String getEducationDataId() {return educationDataId;}

    public String getEducationDataLink() {return educationDataLink;}

    public String getEducationDataName() {return educationDataName;}

    public String getId() {return id;}

    public String getImageUrl() {return imageUrl;}

    public String getIsAll() {return isAll;}

    public String getIsDel() {return isDel;}

    public String getPatientList() {return patientList;}

    /**
     * Returns a new list on every call, so callers may change it freely. A null or empty imageUrl
     * gives an empty list. Otherwise the string is split on ";": "a.jpg;b.jpg" gives [a.jpg,
     * b.jpg], and "a;;b" keeps an empty middle entry. String.split drops trailing empties, so
     * "a;b;" gives two items.
     */
    public ArrayList<String> getPictureUrls() {
        if (TextUtils.isEmpty(imageUrl)) {
            return new ArrayList<String>();
        } else {
            // The capacity of 9 is only a starting size; longer image lists grow past it.
            ArrayList<String> urls = new ArrayList<String>(9);
            String[] pictureUrls = imageUrl.split(";");
            urls.addAll(Arrays.asList(pictureUrls));
            return urls;
        }
    }

    public long getSendTime() {return sendTime;}

    public void setAvatar(String avatar) {this.avatar = avatar;}

    public void setContent(String content) {this.content = content;}

    public void setDoctorId(String doctorId) {this.doctorId = doctorId;}

    public void setDoctorName(String doctorName) {this.doctorName = doctorName;}

    public void setEducationDataId(String educationDataId) {this.educationDataId = educationDataId;}

    public void setEducationDataLink(String educationDataLink) {this.educationDataLink = educationDataLink;}

    public void setEducationDataName(String educationDataName) {this.educationDataName = educationDataName;}

    public void setId(String id) {this.id = id;}

    public void setImageUrl(String imageUrl) {this.imageUrl = imageUrl;}

    public void setIsAll(String isAll) {this.isAll = isAll;}

    public void setIsDel(String isDel) {this.isDel = isDel;}

    public void setPatientList(String patientList) {this.patientList = patientList;}

    public void setSendTime(long sendTime) {this.sendTime = sendTime;}
}
