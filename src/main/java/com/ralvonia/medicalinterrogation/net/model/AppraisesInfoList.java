/*
 * Models a collection of appraisals: a list of AppraisesInfo entries plus a total count. Each
 * entry carries the appraisal content, star count, tags, status and customer details, along with
 * two boolean flags, isNeedShowAll and isShowAll, that start false and change only through their
 * own methods. Sex is stored as a Sex value but written from an int and read back with a MALE
 * fallback.
 */
package com.ralvonia.medicalinterrogation.net.model;

import com.ralvonia.core.account.entity.Sex;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受到的评价信息
 */

public class AppraisesInfoList {
    private ArrayList<AppraisesInfo> list;
    /**
     * Independent of list.size(); nothing here keeps the two in step, so it can differ from the
     * number of entries actually held.
     */
    private int total;

    public ArrayList<AppraisesInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(ArrayList<AppraisesInfo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One appraisal entry; being a static nested class, it can be created without an
     * AppraisesInfoList instance.
     */
    public static class AppraisesInfo{
        private String askId;
        private String content;
        private String createTime;
        private String customerId;
        private String customerName;
        private String id;
        private String questionId;
        private String customerPic;
        /**
         * Stored as the Sex type but written only through setSex(int), which converts the number
         * with Sex.setBjValue.
         */
        private Sex sex;
        private String customerNote;
        private String talkId;
        private int starNum;
        private String status;
        private String doctorId;
        private List<String> tagNames;
        /**
         * Neither flag is derived from the other fields; setNeedShowAll sets the first and
         * switchShowAll toggles the second.
         */
        private boolean isNeedShowAll;
        private boolean isShowAll;

        /**
         * Sets both flags to false; the other fields stay null or zero until their setters run.
         */
        public AppraisesInfo(){
            isShowAll = false;
            isNeedShowAll = false;
        }

        public String getAskId() {
            return askId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerNote() {
            return customerNote;
        }

        public String getCustomerPic() {
            return customerPic;
        }
        public String getDoctorId() {
            return doctorId;
        }
        public String getId() {
            return id;
        }

        public String getQuestionId() {
            return questionId;
        }

        /**
         * Never returns null: a missing sex reads as Sex.MALE, so callers can use the result
         * directly, though an unset value then looks the same as a real MALE.
         */
        public Sex getSex() {
            return sex == null ? Sex.MALE : sex;
        }

        public int getStarNum() {
            return starNum;
        }

        public String getStatus() {
            return status;
        }

        public List<String> getTagNames() {
            return tagNames;
        }

        public String getTalkId() {
            return talkId;
        }

        /**
         * The method shares its name with the field; Java keeps them apart, and the matching
         * setter is setNeedShowAll.
         */
        public boolean isNeedShowAll (){
            return isNeedShowAll;
        }


        public boolean isShowAll() {
            return isShowAll;
        }

        public void setAskId(String askId) {
            this.askId = askId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setCustomerNote(String customerNote) {
            this.customerNote = customerNote;
        }

        public void setCustomerPic(String customerPic) {
            this.customerPic = customerPic;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNeedShowAll(boolean needShowAll) {
            isNeedShowAll = needShowAll;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        /**
         * Takes an int rather than a Sex, so the getter and setter use different types; if the
         * conversion yields null, getSex later reports MALE.
         */
        public void setSex(int sex) {
            this.sex = Sex.setBjValue(sex);
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTagNames(List<String> tagNames) {
            this.tagNames = tagNames;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        /**
         * Inverts isShowAll on each call, so two calls restore the starting state; there is no
         * setter that assigns it directly.
         */
        public void switchShowAll(){
            this.isShowAll = !isShowAll;
        }
    }

}
