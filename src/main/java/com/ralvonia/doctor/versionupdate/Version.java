/*
 * Data model for the version-info response, with plain getters and setters. UpdateManager reads
 * only the two boolean flags to decide whether to notify a listener, and downloadUpdate reads url
 * and md5file. The other fields hold version details and the display texts for an upgrade prompt.
 */
package com.ralvonia.doctor.versionupdate;

public class Version {

	/**
	 * isForce, picUrl, specificEdition and minVersion are declared as Object, so callers must
	 * check the runtime type before using any of them.
	 */
	private Object isForce;/**是否强制升级（false 否,true：是）*/
	private Object picUrl;
	/**强制升级提示信息*/
	private String descr;
	/**
	 * Sent to UpdateService as the "md5" extra, together with url as "url".
	 */
	private String md5file;
	private String url;
	/**
	 * An int that reads as 0 when never set.
	 */
	private int versionCode;
	private String versionName;
	private Object specificEdition;
	private Object minVersion;
	/**提示升级标记位true，或者强制更新标记位*/
	private boolean promtUpGradeFlag;
	/**
	 * Both flags default to false when never set, which UpdateManager treats as no upgrade
	 * available.
	 */
	private boolean fourceUpGradeFlag;
	/**是否强制升级文本*/
	private String titleText;
	/**是否升级文本*/
	private String upgradeText;
	/**非强制升级，放弃升级的文本*/
	private String giveUpText;


	public void setIsForce(Object isForce) {
		this.isForce = isForce;
	}

	public Object getIsForce() {
		return isForce;
	}

	public void setPicUrl(Object picUrl) {
		this.picUrl = picUrl;
	}

	public Object getPicUrl() {
		return picUrl;
	}

	/**
	 * The description accessors read and write the descr field; the names differ.
	 */
	public void setDescription(String description) {
		this.descr = description;
	}

	public String getDescription() {
		return descr;
	}

	public void setMd5file(String md5file) {
		this.md5file = md5file;
	}

	public String getMd5file() {
		return md5file;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isPromtUpGradeFlag() {
		return promtUpGradeFlag;
	}

	public void setPromtUpGradeFlag(boolean promtUpGradeFlag) {
		this.promtUpGradeFlag = promtUpGradeFlag;
	}

	public boolean isFourceUpGradeFlag() {
		return fourceUpGradeFlag;
	}

	public void setFourceUpGradeFlag(boolean fourceUpGradeFlag) {
		this.fourceUpGradeFlag = fourceUpGradeFlag;
	}

	public Object getSpecificEdition() {
		return specificEdition;
	}

	public void setSpecificEdition(Object specificEdition) {
		this.specificEdition = specificEdition;
	}

	public Object getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(Object minVersion) {
		this.minVersion = minVersion;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public String getUpgradeText() {
		return upgradeText;
	}

	public void setUpgradeText(String upgradeText) {
		this.upgradeText = upgradeText;
	}

	public String getGiveUpText() {
		return giveUpText;
	}

	public void setGiveUpText(String giveUpText) {
		this.giveUpText = giveUpText;
	}
}
