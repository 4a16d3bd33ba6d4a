/*
 * Turns two article kinds from HomeArticleInformation into one row model for a mixed list. Two
 * valueOf factories copy fields from either a health article or a headline, and set adapterType to
 * tell them apart: 1 for health articles, 0 for headlines. Each factory fills only the fields its
 * source has. Health rows get a department and read count but no pic, and headline rows get a pic
 * but no department or read count.
 */
package com.ralvonia.domain;

import com.draralix.httpresponse.HomeArticleInformation;

public class HomeInformation {

    /**
     * An instance made with new and never set keeps 0 here, the same value the headline factory
     * uses.
     */
    private int adapterType;
    private String content;
    private String department;
    private String pic;
    private String readCount;
    private String title;
    private String url;

    public static HomeInformation valueOf(HomeArticleInformation.InfoBean.HealthArticleListBean healthArticleListBean) {
        HomeInformation homeInformation = new HomeInformation();
        homeInformation.setTitle(healthArticleListBean.getTitle());
        homeInformation.setContent(healthArticleListBean.getContent());
        homeInformation.setUrl(healthArticleListBean.getUrl());
        // The source's type value goes into department; this class has no separate type field.
        homeInformation.setDepartment(healthArticleListBean.getType());
        // The count is turned into text with String.valueOf, so 12 becomes "12".
        homeInformation.setReadCount(String.valueOf(healthArticleListBean.getNewsNum()));
        homeInformation.setAdapterType(1);
        return homeInformation;
    }

    public static HomeInformation valueOf(HomeArticleInformation.InfoBean.HeadlineListBean headlineListBean) {
        HomeInformation homeInformation = new HomeInformation();
        homeInformation.setTitle(headlineListBean.getTitle());
        homeInformation.setContent(headlineListBean.getContent());
        homeInformation.setUrl(headlineListBean.getUrl());
        homeInformation.setPic(headlineListBean.getPic());
        // Headline rows leave department and readCount null, so views for type 0 should not read
        // them.
        homeInformation.setAdapterType(0);
        return homeInformation;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public String getContent() {
        return content;
    }

    public String getDepartment() {
        return department;
    }

    public String getPic() {
        return pic;
    }

    public String getReadCount() {
        return readCount;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
