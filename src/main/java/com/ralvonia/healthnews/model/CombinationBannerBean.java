/*
 * Banner group for one placement, made of a position code and a list of banner entries. Each entry
 * keeps every value as a string, including numeric-looking ones such as rank and jumpType, plus a
 * shown flag. The only logic is isNeedLogin, which reads alertTime. Only the entry class is
 * Serializable, so entries can be passed on alone but the group cannot.
 */
package com.ralvonia.healthnews.model;

import java.io.Serializable;
import java.util.List;

/**
 * des: 组合BannerBean类
 */
public class CombinationBannerBean {

    /**
     * Null until set; getBannerList returns this same list object, not a copy, so changes through
     * it affect the bean.
     */
    private List<BannerListBean> bannerList;
    private String positionCode;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * Serializable with a fixed serialVersionUID, so stored or passed entries stay readable as
     * long as the field set stays compatible.
     */
    public static class BannerListBean implements Serializable {

        /**
         * bannerId : 5
         * localImageUrl : qq
         * title : 花生空气
         * url : 222
         * rank : 2
         * jumpType : 6
         * alertTime : 2
         * showAlertTime : 9
         * alertInterval : 1
         * alertFrequency : 2
         */
        private static final long serialVersionUID = 5134077289857348352L;

        private String bannerId;
        private String imageUrl;
        private String lagerImageUrl;
        private String localImageUrl;
        private String title;
        private String url;
        /**
         * Held as text, so any numeric ordering by rank needs parsing by the caller.
         */
        private String rank;
        private String jumpType;
        /**
         * Also read by isNeedLogin, so the values stored here decide which banners report that a
         * login is needed.
         */
        private String alertTime;
        private String showAlertTime;
        private String alertInterval;//轮播单间隔
        private String alertFrequency;//轮播循环次数
        /**
         * Defaults to false until setIsShow is called.
         */
        private boolean isShow;

        public String getAlertFrequency() {
            return alertFrequency;
        }

        public String getAlertInterval() {
            return alertInterval;
        }

        public String getAlertTime() {
            return alertTime;
        }

        public String getBannerId() {
            return bannerId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /**
         * The boolean getter is named with get rather than is, and setIsShow is its matching
         * setter.
         */
        public boolean getIsShow() {
            return isShow;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getLagerImageUrl() {
            return lagerImageUrl;
        }

        public String getLocalImageUrl() {
            return localImageUrl;
        }

        public String getRank() {
            return rank;
        }

        public String getShowAlertTime() {
            return showAlertTime;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        /**
         * 判断是否需要登录，在跳转指定页面的时候需使用
         * @return true: 需要登录; false: 无需登录
         */
        public boolean isNeedLogin() {
            // True only for the exact string "2"; null, "02" or " 2" all give false. Calling
            // equals on the literal keeps a null alertTime from throwing.
            return "2".equals(alertTime);
        }

        public void setAlertFrequency(String alertFrequency) {
            this.alertFrequency = alertFrequency;
        }

        public void setAlertInterval(String alertInterval) {
            this.alertInterval = alertInterval;
        }

        public void setAlertTime(String alertTime) {
            this.alertTime = alertTime;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setIsShow(boolean isShow) {
            this.isShow = isShow;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public void setLagerImageUrl(String lagerImageUrl) {
            this.lagerImageUrl = lagerImageUrl;
        }

        public void setLocalImageUrl(String localImageUrl) {
            this.localImageUrl = localImageUrl;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setShowAlertTime(String showAlertTime) {
            this.showAlertTime = showAlertTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
