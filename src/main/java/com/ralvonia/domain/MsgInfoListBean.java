/*
 * Holds a list of message records together with a systemTime string. The outer object only stores
 * and returns the list reference. Each ListBean is a flat record of string fields with matching
 * getters and setters. No method validates, converts or copies any value, so every field, the list
 * included, can be null until its setter runs. A caller that edits the list it got from getList
 * edits the one held here.
 */
package com.ralvonia.domain;

import java.util.List;

public class MsgInfoListBean {
    /**
     * Stored by reference: setList keeps the caller's list object and getList hands back that same
     * object, so changes on either side show on both; a null list stays null.
     */
    private List<ListBean> list;
    /**
     * Kept as a raw string with no parsing or format check, so comparing it with the record time
     * fields is left to the caller.
     */
    private String systemTime;

    public List<ListBean> getList() {
        return list;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * One message record, declared static so it can be built without an outer MsgInfoListBean. All
     * nineteen fields are strings, including those whose names suggest times, ids, flags or lists,
     * so numbers and dates come in and go out unparsed.
     */
    public static class ListBean {
        private String applicationCode;
        private String assignPushUrl;
        private String content;
        private String createTime;
        /**
         * Stored as text next to createTime and updateTime; nothing in this class orders or
         * compares these three values.
         */
        private String effectiveTime;
        private String id;
        private String jumpType;
        private String platform;
        private String state;
        private String subhead;
        private String subject;
        private String taskId;
        private String taskType;
        private String title;
        private String updateTime;
        private String url;
        /**
         * A single string rather than a collection; any splitting into separate values happens
         * outside this class.
         */
        private String userIds;
        private String userNotify;
        private String userSpecify;

        public String getApplicationCode() {
            return applicationCode;
        }

        public String getAssignPushUrl() {
            return assignPushUrl;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public String getId() {
            return id;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getPlatform() {
            return platform;
        }

        public String getState() {
            return state;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getSubject() {
            return subject;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTaskType() {
            return taskType;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public String getUserIds() {
            return userIds;
        }

        public String getUserNotify() {
            return userNotify;
        }

        public String getUserSpecify() {
            return userSpecify;
        }

        /**
         * Each setter below assigns its argument exactly as given, with no trimming and no null
         * check, so an empty string and null stay distinct.
         */
        public void setApplicationCode(String applicationCode) {
            this.applicationCode = applicationCode;
        }

        public void setAssignPushUrl(String assignPushUrl) {
            this.assignPushUrl = assignPushUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSubhead(String subhead) {
            this.subhead = subhead;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserIds(String userIds) {
            this.userIds = userIds;
        }

        public void setUserNotify(String userNotify) {
            this.userNotify = userNotify;
        }

        public void setUserSpecify(String userSpecify) {
            this.userSpecify = userSpecify;
        }
    }
}
