/*
 * Groups the banners for one display position: a positionCode plus a list of BannerListBean items.
 * Each item carries image URLs, a jump type and target URL, and popup settings (count, interval,
 * weight, last popup time), all as strings, plus a boolean show flag. The inner item class is
 * Serializable with a fixed serialVersionUID, but the outer holder is not. So only single items,
 * or lists of them, can go through Java serialization.
 */
package com.ralvonia.domain;

import java.io.Serializable;
import java.util.List;

public class HomeBannerBean {

    /**
     * This is null until set; getBannerList returns the same list, not a copy.
     */
    private List<BannerListBean> bannerList;
    private String positionCode;

    public static class BannerListBean implements Serializable {
        /**
         * This is a fixed id, so items serialized before a field change can still be read.
         * Changing the number makes those earlier copies unreadable.
         */
        private static final long serialVersionUID = 5134077289857348352L;

        private String imageUrl;
        private String jumpType;
        private String localImageUrl;
        private String lagerImageUrl;//app大图
        private String url;//跳转地址
        private String title;
        private String bannerId;
        private String alertFrequency;// 弹出次数
        private String alertInterval;// 弹出间隔
        /**
         * isNeedLogin reads this value, not a separate login field.
         */
        private String alertTime;
        private String rank;// 权重
        private String showAlertTime;// 上次弹出时间
        private boolean isShow;//false不展示，true展示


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

        public boolean getIsShow(){ return isShow;}

        public String getJumpType() {
            return jumpType;
        }

        public String getLagerImageUrl() {
            return lagerImageUrl;
        }

        public String getLocalImageUrl() {
            return localImageUrl;
        }

        /**
         * Returns true only when alertTime is exactly the string "2". Null or any other text, such
         * as "1" or " 2", gives false.
         */
        public boolean isNeedLogin() {
            return "2".equals(alertTime);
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

        public void setIsShow(boolean isShow){ this.isShow = isShow;}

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

}
