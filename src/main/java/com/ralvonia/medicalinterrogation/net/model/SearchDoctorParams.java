/*
 * Collects the filters, paging and sorting settings for a doctor search in one mutable object.
 * init sets the paging and sort defaults. clear resets every field: it calls init and then nulls
 * each filter, so afterwards the object matches a fresh search. Array filters, like every other
 * field, are held by reference and returned unchanged by the getters.
 */
package com.ralvonia.medicalinterrogation.net.model;

public class SearchDoctorParams {
    /**
     * The value init puts into sort; this int constant is boxed into the Integer field.
     */
    public static final int DEFAULT_SORT = 1;

    private String keyword;

    private String priceSort;
    private String priceScope;
    private String minAskFee;
    private String maxAskFee;

    private String departmentId;
    private String[] hospitalRanks;
    private String[] doctorLevels;
    private String[] parentDepartmentIds;
    private String provinceCode;
    private String cityCode;
    private String realName;
    private boolean freeAskFlag;

    private int limit;
    private int page;
    /**
     * An Integer, unlike the other numeric settings, so it becomes null when setSort(null) is
     * called, while limit, page and facet always hold a number.
     */
    private Integer sort;//排序方式
    private int facet;//渠道
    private String df;
    private String list;

    /**
     * Resets all nineteen fields. init covers freeAskFlag, limit, page, sort, facet and priceSort,
     * and the lines below null the rest.
     */
    public void clear() {
        init();

        this.doctorLevels = null;
        this.keyword = null;
        this.page = 1;
        this.list = null;
        this.hospitalRanks = null;
        this.parentDepartmentIds = null;
        this.priceScope = null;
        this.realName = null;
        this.priceSort = null;
        this.departmentId = null;
        this.df = null;
        this.provinceCode = null;
        this.cityCode = null;
        this.maxAskFee = null;
        this.minAskFee = null;

    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDf() {
        return df;
    }

    public String[] getDoctorLevels() {
        return doctorLevels;
    }

    public int getFacet() {
        return facet;
    }

    public String[] getHospitalRanks() {
        return hospitalRanks;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getLimit() {
        return limit;
    }

    public String getList() {
        return list;
    }

    public String getMaxAskFee() {
        return maxAskFee;
    }

    public String getMinAskFee() {
        return minAskFee;
    }

    public int getPage() {
        return page;
    }

    public String[] getParentDepartmentIds() {
        return parentDepartmentIds;
    }

    public String getPriceScope() {
        return priceScope;
    }

    public String getPriceSort() {
        return priceSort;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRealName() {
        return realName;
    }

    public Integer getSort() {
        return sort;
    }

    /**
     * Until init or clear runs, limit, page and facet are 0, sort is null and freeAskFlag is
     * false. It touches only these six settings, so keyword and the other filters survive; clear
     * wipes those too. Example: right after init, a request asks for page 1 with 20 results and
     * sort 1.
     */
    public void init() {
        this.freeAskFlag = true;
        this.limit = 20;
        this.page=1;
        this.sort= DEFAULT_SORT;
        this.facet = 3;
        this.priceSort = null;
    }

    public boolean isFreeAskFlag() {
        return freeAskFlag;
    }


    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public void setDoctorLevels(String[] doctorLevels) {
        this.doctorLevels = doctorLevels;
    }

    public void setFacet(int facet) {
        this.facet = facet;
    }

    public void setFreeAskFlag(boolean freeAskFlag) {
        this.freeAskFlag = freeAskFlag;
    }

    public void setHospitalRanks(String[] hospitalRanks) {
        this.hospitalRanks = hospitalRanks;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Stored without bounds; the default set by init is 20.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(String list) {
        this.list = list;
    }

    public void setMaxAskFee(String maxAskFee) {
        this.maxAskFee = maxAskFee;
    }

    public void setMinAskFee(String minAskFee) {
        this.minAskFee = minAskFee;
    }

    /**
     * No check is made, so a page of 0 or below is stored as given; init and clear start from page
     * 1.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setParentDepartmentIds(String[] parentDepartmentIds) {
        this.parentDepartmentIds = parentDepartmentIds;
    }

    public void setPriceScope(String priceScope) {
        this.priceScope = priceScope;
    }

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
