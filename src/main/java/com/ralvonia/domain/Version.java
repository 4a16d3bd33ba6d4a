/*
 * Holds the fields of one version record: display texts, a url, an md5file string, a numeric
 * versionCode with its name, two boolean flags and four values typed only as Object. All accessors
 * store and return values as given. Nothing in the class compares versions or checks the url or
 * md5file.
 */
package com.ralvonia.domain;

public class Version {
    private String description;
    /**
     * Primitive boolean, so it reads false until set. Its getter is isFourceUpGradeFlag, following
     * the is-prefix convention for boolean getters.
     */
    private boolean fourceUpGradeFlag;
    private String giveUpText;
    /**
     * This field, like minVersion, picUrl and specificEdition, is typed as Object and accepts any
     * value. A caller must check the runtime type before casting.
     */
    private Object isForce;
    /**
     * Stored as text only; this class computes no digest and checks none.
     */
    private String md5file;
    private Object minVersion;
    private Object picUrl;
    private boolean promtUpGradeFlag;
    private Object specificEdition;
    private String titleText;
    private String upgradeText;
    private String url;
    /**
     * Primitive int defaulting to 0; unlike versionName, it can be compared numerically.
     */
    private int versionCode;
    private String versionName;

    public String getDescription() {
        return description;
    }

    public String getGiveUpText() {
        return giveUpText;
    }

    /**
     * Uses the get prefix because the field is an Object, unlike the two boolean flags, whose
     * getters use is.
     */
    public Object getIsForce() {
        return isForce;
    }

    public String getMd5file() {
        return md5file;
    }

    public Object getMinVersion() {
        return minVersion;
    }

    public Object getPicUrl() {
        return picUrl;
    }

    public Object getSpecificEdition() {
        return specificEdition;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getUpgradeText() {
        return upgradeText;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isFourceUpGradeFlag() {
        return fourceUpGradeFlag;
    }

    public boolean isPromtUpGradeFlag() {
        return promtUpGradeFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFourceUpGradeFlag(boolean fourceUpGradeFlag) {
        this.fourceUpGradeFlag = fourceUpGradeFlag;
    }

    public void setGiveUpText(String giveUpText) {
        this.giveUpText = giveUpText;
    }

    public void setIsForce(Object isForce) {
        this.isForce = isForce;
    }

    public void setMd5file(String md5file) {
        this.md5file = md5file;
    }

    public void setMinVersion(Object minVersion) {
        this.minVersion = minVersion;
    }

    public void setPicUrl(Object picUrl) {
        this.picUrl = picUrl;
    }

    public void setPromtUpGradeFlag(boolean promtUpGradeFlag) {
        this.promtUpGradeFlag = promtUpGradeFlag;
    }

    public void setSpecificEdition(Object specificEdition) {
        this.specificEdition = specificEdition;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
