/*
 * Carries a page of appraisal entries and a total count, plus the entry type itself, which holds
 * ids, text, a string timestamp, a star count, tag names and sex. Apart from plain accessors, each
 * entry keeps two view flags: isNeedShowAll, written only from outside, and isShowAll, flipped by
 * switchShowAll. Sex is stored as an enum but set from an int through Sex.setBjValue, and it reads
 * back as male when unset.
 */
package com.ralvonia.bralenia.network.module;

import com.ralvonia.core.account.entity.Sex;

import java.util.ArrayList;
import java.util.List;

public class BraleNiaAppraisesInfoList {

    /**
     * Declared as ArrayList rather than List, so setList accepts only that concrete type.
     */
    private ArrayList<AppraisesInfo> list;
    /**
     * Set separately from list; nothing ties it to list.size(), so it may count more entries than
     * this page holds.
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

    public static class AppraisesInfo {
        private String askId;
        private String content;


        private String createTime;
        private String customerId;
        private String customerName;
        private String customerNote;
        private String customerPic;
        private String doctorId;
        private String id;
        private Sex sex;
        private String questionId;
        /**
         * Stored as given; no range is enforced on the star count.
         */
        private int starNum;
        private String status;
        private String talkId;

        /**
         * Starts false and is flipped only by switchShowAll.
         */
        private boolean isShowAll;
        /**
         * Nothing in this class derives it from the content; only setNeedShowAll writes it.
         */
        private boolean isNeedShowAll;
        private List<String> tagNames;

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

        public Sex getSex() {
            // A null sex, whether never set or null from Sex.setBjValue, reads back as Sex.MALE,
            // so this getter does not return null.
            if (sex == null) {
                return Sex.MALE;
            }

            return sex;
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

        public boolean isNeedShowAll() {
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
         * Takes an int code and converts it through Sex.setBjValue, so the setter and getter use
         * different types.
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
         * Flips the flag on each call; two calls restore the earlier value.
         */
        public void switchShowAll() {
            this.isShowAll = !isShowAll;
        }
    }
}
