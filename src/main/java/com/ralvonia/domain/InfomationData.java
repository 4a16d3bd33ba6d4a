/*
 * Holds one information item for display: a numeric id, a title, a description, a picture URL and
 * a detail-page URL. Each value is stored and returned unchanged, and id stays 0 until set.
 */
package com.ralvonia.domain;

public class InfomationData{
	
	private String detailUrl;
	private int id;
	private String infomation1PicUrl;
	private String infomationDesc;
	private String infomationTitle;
	public String getDetailUrl() {
		return detailUrl;
	}
	public int getId() {
		return id;
	}
	public String getInfomation1PicUrl() {
		return infomation1PicUrl;
	}
	public String getInfomationDesc() {
		return infomationDesc;
	}
	public String getInfomationTitle() {
		return infomationTitle;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setInfomation1PicUrl(String infomation1PicUrl) {
		this.infomation1PicUrl = infomation1PicUrl;
	}
	public void setInfomationDesc(String infomationDesc) {
		this.infomationDesc = infomationDesc;
	}
	public void setInfomationTitle(String infomationTitle) {
		this.infomationTitle = infomationTitle;
	}
}
