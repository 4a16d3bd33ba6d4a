/*
 * Holds static base URLs for the module's services. Each one is read from the host set
 * Hosts.get(3), and some have a path added through Hosts.appendPath. The fields are not final:
 * they are computed once when the class is first initialized, and code elsewhere can reassign
 * them.
 */
package com.ralvonia.medicalinterrogation;

import com.ralvonia.bj.network.Hosts;

public class MIRequestUrl {
    /**
     * Some fields share a host. DRUG_IMAGE_URL and MEDICINE_IMG_BASE_URL both use IMG, and
     * DRUG_DATAIL and HOST_HIS both use BJ_ACGI.
     */
    public static String DRUG_IMAGE_URL       = Hosts.get(3).IMG;
    public static String DOCTOR_ASK_URL       = Hosts.get(3).BJ_MAIN;
    public static String HOST_MALL_DONGGUAN   = Hosts.get(3).DG_API;
    public static String HOST_DRUG_DETAIL     = Hosts.get(3).HYBRID;
    public static String LIVE_HOST            = Hosts.appendPath(Hosts.get(3).BJ_MAIN, "live/");
    public static String GUANGZHOU_HOST       = Hosts.appendPath(Hosts.get(3).MBP, "mbm/doctor/api/");
    public static String DRUG_DATAIL          = Hosts.get(3).BJ_ACGI;
    public static String MEDICINE_IMG_BASE_URL= Hosts.get(3).IMG;
    public static String HOST_PAY             = Hosts.appendPath(Hosts.get(3).BJ_MAIN, "pay/");
    public static String HOST_ADDRESS         = Hosts.get(3).ACGI;
    public static String HOST_ARCHIVES        = Hosts.get(3).BJ_ARCHIVES;
    public static String H5_HOST_OMYTH        = Hosts.appendPath(Hosts.get(3).ALL_H5, "omyth/#/");
    public static String HOST_HIS             = Hosts.get(3).BJ_ACGI;
    public static String DJ_CUSTOMER_SERVICE  = Hosts.appendPath(Hosts.get(3).V, "kf/doctor-mall");
    public static String INFORMED_CONSENT  = Hosts.appendPath(Hosts.get(3).BJ_H5, "/jkDoctor/InformedConsent.html");

    public static String H5_HOST_ACTIVITY  = Hosts.get(3).BJ_ACTIVITY_H5;
}
