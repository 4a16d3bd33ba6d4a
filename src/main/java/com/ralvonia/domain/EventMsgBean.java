/*
 * Holds one event or activity message: an id, a target city list, an image URL and H5 link for a
 * list page, and the activity's name, description, status and start and end times. Every time
 * value and the status are kept as plain strings exactly as set, so any parsing, ordering or
 * status checks happen in callers. The getters and setters pass references straight through, with
 * no copying and no null handling.
 */
package com.ralvonia.domain;

import java.util.List;

public class EventMsgBean {

    /**
     * This is null until set. getCityList returns this same list object, so changes made through
     * it also change this bean.
     */
    private List<String> cityList;
    private String createTime;
    private String id;
    private String listH5Url;
    private String listImageUrl;
    private String sendActSn;
    private String updateTime;
    private String viewActDesc;
    /**
     * The start and end times are plain strings, so this class never checks that the end comes
     * after the start.
     */
    private String viewActEndTime;
    private String viewActName;
    private String viewActStartTime;
    /**
     * This is a free string; no set of allowed values is defined or checked here.
     */
    private String viewActStatus;

    public List<String> getCityList() {
        return cityList;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getListH5Url() {
        return listH5Url;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }

    public String getSendActSn() {
        return sendActSn;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getViewActDesc() {
        return viewActDesc;
    }

    public String getViewActEndTime() {
        return viewActEndTime;
    }

    public String getViewActName() {
        return viewActName;
    }

    public String getViewActStartTime() {
        return viewActStartTime;
    }

    public String getViewActStatus() {
        return viewActStatus;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListH5Url(String listH5Url) {
        this.listH5Url = listH5Url;
    }

    public void setListImageUrl(String listImageUrl) {
        this.listImageUrl = listImageUrl;
    }

    public void setSendActSn(String sendActSn) {
        this.sendActSn = sendActSn;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewActDesc(String viewActDesc) {
        this.viewActDesc = viewActDesc;
    }

    public void setViewActEndTime(String viewActEndTime) {
        this.viewActEndTime = viewActEndTime;
    }

    public void setViewActName(String viewActName) {
        this.viewActName = viewActName;
    }

    public void setViewActStartTime(String viewActStartTime) {
        this.viewActStartTime = viewActStartTime;
    }

    public void setViewActStatus(String viewActStatus) {
        this.viewActStatus = viewActStatus;
    }
}
