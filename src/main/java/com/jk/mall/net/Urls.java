/*
 * Maps each mall endpoint group to a base URL taken from the host set that Hosts.get returns for
 * the build's ENV value, in three cases with a fixed path added by Hosts.appendPath. Every base
 * URL is computed once, when the enum class initializes. Several constants share one host, such as
 * IMG twice and BJ_ACGI twice.
 */
package com.jk.mall.net;

import static com.jk.mall.BuildConfig.ENV;

import com.ralvonia.bj.network.Hosts;

public enum Urls {

    mall_dongguan(Hosts.get(ENV).DG_API),

    HOST_MALL_DONGGUAN_IMG(Hosts.get(ENV).IMG),

    MEDICINE_IMG_BASE_URL(Hosts.get(ENV).IMG),

    MALL_HOST_ORDER_BJ(Hosts.get(ENV).BJ_MAIN),

    MALL_ADDRESS(Hosts.get(ENV).ACGI),

    MALL_CLIENT(Hosts.get(ENV).BJ_CGI),

    MALL_ORDER_GETINVOICESURL(Hosts.get(ENV).BJ_ACGI),

    MALL_ORDER_INVOICESSENDEMAIL(Hosts.get(ENV).CS_ACGI),

    MALL_H5(Hosts.get(ENV).BJ_ACTIVITY_H5),

    MALL_LOGISTICS_HOST(Hosts.get(ENV).LOGISTICS),

    MALL_GZ_UPLOAD_IMAGE(Hosts.get(ENV).GZ_UPLOAD),

    MALL_BJ_ARCHIVES(Hosts.get(ENV).BJ_ARCHIVES),

    MALL_BJ_DRUG_DETAIL(Hosts.get(ENV).BJ_ACGI),

    MALL_BJ_DRUG_GUARANTEE(Hosts.appendPath(Hosts.get(ENV).M, "/newpinzhi.html")),

    MALL_DRUG_INTRODUCTION(Hosts.get(ENV).HYBRID),

    MALL_FE_ACGI(Hosts.get(ENV).FE_ACGI),
    MALL_H5_HOST_OMYTH(Hosts.appendPath(Hosts.get(ENV).ALL_H5, "/omyth/#/")),

    DJ_CUSTOMER_SERVICE(Hosts.appendPath(Hosts.get(ENV).V,"/kf/doctor-mall")),

    ;

    private String baseUrl;

    Urls(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Enum constants are process-wide singletons, so a base URL set here is what every later
     * getBaseUrl call on that constant returns.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
