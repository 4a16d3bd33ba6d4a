package com.app.util;

import com.ralvonia.bj.network.Hosts;

/**
 * Base URLs of the doctor-side services, read from host set 3 like MIRequestUrl (every value ends
 * with "/", so Hosts.appendPath joins paths to it). Static fields, built once when the class loads.
 */
public class RequestUrlsUtils {
    /** Question and verification-code services (user/GetToken, user/GetValidateCodeByToken). */
    public static String HOST                  = Hosts.get(3).ASK_API;
    /** Doctor search, inquiries, messages, coupons and courses. */
    public static String FIND_DOCTOR_BASE_URL  = Hosts.get(3).BJ_MAIN;
    /** Asking a doctor: version info and ask coupons (the host MIRequestUrl.DOCTOR_ASK_URL names). */
    public static String DOCTOR_ASK_URL        = Hosts.get(3).BJ_MAIN;
    /** Splash words, push client registration and WeChat pay. */
    public static String GUANGZHOU_HOST_NEW    = Hosts.appendPath(Hosts.get(3).MBP, "mbm/doctor/api/");
    /** Privacy protocol version and blacklist check. */
    public static String PRIVACY_PROTOCOL      = Hosts.get(3).ACGI;
    /** Doctor-side H5 pages (jkDoctor/...). */
    public static String COUPON_H5_HOST        = Hosts.get(3).BJ_H5;
    /** Images named by relative paths. */
    public static String IMG_RALVONIA_COM      = Hosts.get(3).IMG;
    /** Mall orders and Alipay parameters. */
    public static String HOST_MALL_DONGGUAN    = Hosts.get(3).DG_API;
}
