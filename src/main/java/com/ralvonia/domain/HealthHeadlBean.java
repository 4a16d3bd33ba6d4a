/*
 * Carries one health headline as three strings: picture URL, title and content. Each is null until
 * its setter is called.
 */
package com.ralvonia.domain;

/** 类描述: 健康头条实体类 */
public class HealthHeadlBean {

	private String headlinesPicUrl;
	private String headlinesTitle;
	private String headlinesContent;

	/**
	 * Getters return the stored value unchanged, with no defaults or checks applied.
	 */
	public String getHeadlinesPicUrl() {
		return this.headlinesPicUrl;
	}

	public void setHeadlinesPicUrl(String headlinesPicUrl) {
		this.headlinesPicUrl = headlinesPicUrl;
	}

	public String getHeadlinesTitle() {
		return this.headlinesTitle;
	}

	public void setHeadlinesTitle(String headlinesTitle) {
		this.headlinesTitle = headlinesTitle;
	}

	public String getHeadlinesContent() {
		return this.headlinesContent;
	}

	public void setHeadlinesContent(String headlinesContent) {
		this.headlinesContent = headlinesContent;
	}
}
