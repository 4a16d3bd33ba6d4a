/*
 * Holds the base URLs for the mall's servers, each read from ApiUrls.getInstance(3) once, when the
 * enum is first used; some entries append a fixed path with joinUrl. Each constant is a single
 * shared instance and baseUrl can be changed, so a setBaseUrl call is seen by every later
 * getBaseUrl caller.
 */
package app.endpoint;

import app.config.domain.ApiUrls;

public enum MallUrl {

    HOST_MALL_DONGGUAN_IMG(ApiUrls.getInstance(3).imgUrl),
    MALL_HOST_ORDER_BJ(ApiUrls.getInstance(3).apiUrl),
    MALL_ADDRESS(ApiUrls.getInstance(3).gatewayV3Url),
    MALL_CLIENT(ApiUrls.getInstance(3).cgiUrl),
    /**
     * This entry and MALL_BJ_DRUG_DETAIL both start from acgiUrl; changing one with setBaseUrl
     * leaves the other unchanged.
     */
    MALL_ORDER_GETINVOICESURL(ApiUrls.getInstance(3).acgiUrl),
    MALL_ORDER_INVOICESSENDEMAIL(ApiUrls.getInstance(3).csAcgiUrl),
    MALL_H5(ApiUrls.getInstance(3).activityH5Url),
    MALL_LOGISTICS_HOST(ApiUrls.getInstance(3).appGatewayUrl), //物流查询
    MALL_GZ_UPLOAD_IMAGE(ApiUrls.getInstance(3).uploaderUrl),
    MALL_BJ_ARCHIVES(ApiUrls.getInstance(3).archivesUrl),
    MALL_BJ_DRUG_DETAIL(ApiUrls.getInstance(3).acgiUrl),
    MALL_BJ_DRUG_GUARANTEE(ApiUrls.joinUrl(ApiUrls.getInstance(3).mUrl, "/newpinzhi.html")),
    MALL_DRUG_INTRODUCTION(ApiUrls.getInstance(3).hybridUrl),
    MALL_FE_ACGI(ApiUrls.getInstance(3).feAcgiUrl),
    MALL_H5_HOST_OMYTH(ApiUrls.joinUrl(ApiUrls.getInstance(3).allH5Url, "/omyth/#/")),
    DJ_CUSTOMER_SERVICE(ApiUrls.joinUrl(ApiUrls.getInstance(3).vUrl, "/kf/doctor-mall")),

    ;

    private String baseUrl;

    MallUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * This changes state shared by the whole process; it is not per caller.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
