/*
 * Holds the full set of base URLs for one environment mode, chosen by get(mode). Modes 1 to 4 each
 * get one lazily built, cached instance, and any other mode falls back to 3. The constructor fills
 * every final field from a single switch branch, most by prefixing a subdomain to
 * Domain.getDomain(). The domain is therefore read only at construction, and later domain changes
 * do not reach a cached instance. Every URL ends with a slash, and appendPath joins such a host to
 * a path with exactly one slash at the seam.
 */
package com.ralvonia.bj.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralvonia.bj.network.domain.Domain;

public class Hosts {
    // 每个环境(1~4)各缓存一个实例
    private static final Hosts[] instances = new Hosts[4];

    /**
     * All fields are final and assigned in the constructor; a new field must be assigned in every
     * switch branch, or the class will not compile.
     */
    public final String BJ_MAIN;
    //文档
    public final String BJ_ARCHIVES;
    public final String BJ_H5;
    public final String BJ_ACGI;
    public final String ALIYUN;
    public final String BJ_ACTIVITY_H5;
    public final String ACGI;
    public final String DG_API;
    public final String HYBRID;
    public final String MBP;
    //图片
    public final String IMG;
    public final String BJ_HOT_UPDATE;
    public final String ABC_PEN;
    public final String BJ_LOGAN;
    public final String BJ_CGI;
    //图片
    public final String IMGS;
    public final String IMG_MBP;

    public final String FE_ACGI;

    public final String V;

    public final String ASK_SEARCH;
    public final String ASK_API;

    public final String WWW;
    public final String M;

    public final String CMS_API;
    public final String SABD;

    public final String APP_API;
    public final String CS_ACGI;
    //物流
    public final String LOGISTICS;
    // 上传接口
    public final String GZ_UPLOAD;
    // H5平台
    public final String ALL_H5;
    //授权
    public final String AUTH;
    // 网关v3地址
    public final String WEB_GATEWAY;

    /**
     * Mirrors the range check in get, so an out-of-range mode also builds mode 3's URLs.
     */
    private Hosts(int mode) {
        if (mode < 1 || mode > 4)
            mode = 3;

        switch (mode) {
            // Mode 4 mixes hosts labelled dev or d. with tst and test hosts shared by modes 1 and
            // 2, plus fixed literal hosts that do not use Domain.
            case 4:
                BJ_MAIN = "http://bj-api.d." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "http://archives-api.d." + Domain.getDomain() + "/";
                BJ_H5 = "https://bj-h5-dev." + Domain.getDomain() + "/";
                BJ_ACGI = "http://bj-acgi.d." + Domain.getDomain() + "/";
                // ALIYUN and ABC_PEN are the same fixed literals in every mode.
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "http://activity-h5-dev." + Domain.getDomain() + "/";
                ACGI = "http://app-gateway-v3.dev." + Domain.getDomain() + "/";
                DG_API = "http://dg-test-api." + Domain.getDomain() + "/";
                HYBRID = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                MBP = "http://mbp-test." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";

                BJ_HOT_UPDATE = "https://bjtest." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.norletia.com/";
                // BJ_LOGAN is a fixed literal in this mode only; the other modes build it from
                // Domain.
                BJ_LOGAN = "http://192.168.36.143:8080/";

                BJ_CGI = "https://bj-cgi-dev." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";

                FE_ACGI = "http://fe-acgi.dev." + Domain.getDomain() + "/";
                V = "http://mall-example-doctor.tst." + Domain.getDomain() + "/";
                // ASK_SEARCH is the same fixed literal in modes 4, 1 and 2; only mode 3 builds it
                // from Domain.
                ASK_SEARCH = "http://203.0.113.10:8080/";
                ASK_API = "https://t-weixin." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "http://app-api.tst." + Domain.getDomain() + "/";
                CS_ACGI = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                LOGISTICS = "http://app-gateway.tst." + Domain.getDomain() + "/";
                GZ_UPLOAD = "http://uploader.dev." + Domain.getDomain() + "/";
                ALL_H5 = "https://bj-allh5-dev." + Domain.getDomain() + "/";
                AUTH = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                WEB_GATEWAY = "http://web-gateway-v3.dev." + Domain.getDomain() + "/";
                break;
            // Mode 1 uses mostly test and tst hosts; BJ_MAIN, BJ_HOT_UPDATE and BJ_LOGAN all point
            // at the same host here.
            case 1:
                BJ_MAIN = "https://bjtest." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "http://archives-test." + Domain.getDomain() + "/";
                BJ_H5 = "https://bjtesth5." + Domain.getDomain() + "/";
                BJ_ACGI = "https://bj-acgi-test." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "https://bjh5test." + Domain.getDomain() + "/";

                ACGI = "http://acgi.tst." + Domain.getDomain() + "/";
                DG_API = "http://dg-test-api." + Domain.getDomain() + "/";
                HYBRID = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                MBP = "http://mbp-test." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";

                BJ_HOT_UPDATE = "https://bjtest." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.norletia.com/";
                BJ_LOGAN = "https://bjtest." + Domain.getDomain() + "/";

                // BJ_CGI reuses the BJ_ACGI host in this mode, and again in mode 2.
                BJ_CGI = "https://bj-acgi-test." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";

                FE_ACGI = "http://fe-acgi.tst." + Domain.getDomain() + "/";
                V = "http://mall-example-doctor.tst." + Domain.getDomain() + "/";
                ASK_SEARCH = "http://203.0.113.10:8080/";
                ASK_API = "https://t-weixin." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "http://app-api.tst." + Domain.getDomain() + "/";
                CS_ACGI = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                LOGISTICS = "http://app-gateway.tst." + Domain.getDomain() + "/";
                GZ_UPLOAD = "http://uploader.tst." + Domain.getDomain() + "/";
                ALL_H5 = "https://bjtest-allh5." + Domain.getDomain() + "/";
                AUTH = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                WEB_GATEWAY = "http://web-gateway-v3.tst." + Domain.getDomain() + "/";
                break;
            // Mode 2 uses pre hosts for BJ_MAIN, BJ_H5, BJ_ACGI, BJ_CGI and BJ_ACTIVITY_H5 and
            // otherwise mostly repeats mode 1's values; BJ_HOT_UPDATE matches mode 3 instead.
            case 2:
                BJ_MAIN = "https://bj-pre." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "http://archives-test." + Domain.getDomain() + "/";
                BJ_H5 = "https://bj-h5-pre." + Domain.getDomain() + "/";
                BJ_ACGI = "https://bj-acgi-pre." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "https://activity-h5-pre." + Domain.getDomain() + "/";

                ACGI = "http://acgi.tst." + Domain.getDomain() + "/";
                DG_API = "http://dg-test-api." + Domain.getDomain() + "/";
                HYBRID = "http://app-hybrid.tst." + Domain.getDomain() + "/";
                MBP = "http://mbp-test." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";

                BJ_HOT_UPDATE = "https://bj-client." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.norletia.com/";
                BJ_LOGAN = "https://bjtest." + Domain.getDomain() + "/";

                BJ_CGI = "https://bj-acgi-pre." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";

                FE_ACGI = "http://fe-acgi.tst." + Domain.getDomain() + "/";
                V = "http://mall-example-doctor.tst." + Domain.getDomain() + "/";
                ASK_SEARCH = "http://203.0.113.10:8080/";
                ASK_API = "https://t-weixin." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "http://app-api.tst." + Domain.getDomain() + "/";
                CS_ACGI = "https://cs-acgi-bj." + Domain.getDomain() + "/";
                LOGISTICS = "http://app-gateway.tst." + Domain.getDomain() + "/";
                GZ_UPLOAD = "http://uploader.tst." + Domain.getDomain() + "/";
                ALL_H5 = "https://bjtest-allh5." + Domain.getDomain() + "/";
                AUTH = "http://passport-oauth2.tst." + Domain.getDomain() + "/";
                WEB_GATEWAY = "http://web-gateway-v3.tst." + Domain.getDomain() + "/";
                break;
            // Mode 3 is also reached for any out-of-range mode. It uses https throughout except
            // for WWW and IMG_MBP, which stay http as in the other modes.
            case 3:
            default:
                BJ_MAIN = "https://bj-api." + Domain.getDomain() + "/";
                BJ_ARCHIVES = "https://archives-api." + Domain.getDomain() + "/";
                BJ_H5 = "https://bj-h5." + Domain.getDomain() + "/";
                BJ_ACGI = "https://bj-acgi." + Domain.getDomain() + "/";
                ALIYUN = "https://dm-51.data.aliyun.com/";
                BJ_ACTIVITY_H5 = "https://activity-h5." + Domain.getDomain() + "/";

                ACGI = "https://acgi." + Domain.getDomain() + "/";
                DG_API = "https://api." + Domain.getDomain() + "/";
                HYBRID = "https://app-hybrid." + Domain.getDomain() + "/";
                MBP = "https://mbp." + Domain.getDomain() + "/";
                IMG = "https://img." + Domain.getDomain() + "/";

                BJ_HOT_UPDATE = "https://bj-client." + Domain.getDomain() + "/";
                ABC_PEN = "https://imapi.norletia.com/";
                BJ_LOGAN = "https://bj-logapi." + Domain.getDomain() + "/";

                BJ_CGI = "https://bj-cgi." + Domain.getDomain() + "/";
                IMGS = "https://imgs." + Domain.getDomain() + "/";
                IMG_MBP = "http://img.mbp." + Domain.getDomain() + "/";

                FE_ACGI = "https://fe-acgi." + Domain.getDomain() + "/";
                V = "https://v." + Domain.getDomain() + "/";
                ASK_SEARCH = "https://asksearch." + Domain.getDomain() + "/";
                ASK_API = "https://askapi." + Domain.getDomain() + "/";
                WWW = "http://www." + Domain.getDomain() + "/";
                M = "https://m." + Domain.getDomain() + "/";
                CMS_API = "https://cmsapi." + Domain.getDomain() + "/";
                SABD = "https://sabd." + Domain.getDomain() + "/";
                APP_API = "https://app-api." + Domain.getDomain() + "/";
                // CS_ACGI, LOGISTICS and WEB_GATEWAY all share the ACGI host in this mode, while
                // the other modes give each its own host.
                CS_ACGI = "https://acgi." + Domain.getDomain() + "/";
                LOGISTICS = "https://acgi." + Domain.getDomain() + "/";
                GZ_UPLOAD = "https://uploader." + Domain.getDomain() + "/";
                ALL_H5 = "https://bj-allh5." + Domain.getDomain() + "/";
                AUTH = "https://auth." + Domain.getDomain() + "/";
                WEB_GATEWAY = "https://acgi." + Domain.getDomain() + "/";
                break;
        }


    }

    /**
     * 拼接url,防止出现错误
     */
    public static String appendPath(@NonNull String host, @NonNull String path) {
        // TextUtils.isEmpty is true for both null and the empty string, so either one throws here;
        // a null path instead fails with a NullPointerException at startsWith.
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("host must not be null");
        }

        // Chooses the join by how many slashes meet at the seam: exactly one is kept as is, none
        // gets one inserted, and two has the host's dropped.
        boolean hasSlash1 = host.endsWith("/");
        boolean hasSlash2 = path.startsWith("/");
        // Exactly one side has the slash; for example, "h/" + "p" and "h" + "/p" both give "h/p".
        if (hasSlash1 && !hasSlash2 || (!hasSlash1 && hasSlash2)) {
            return (host + path);
        } else if (!hasSlash1 && !hasSlash2) {
            // Neither side has it, so "h" + "p" gives "h/p", and an empty path on host "h" gives
            // "h/".
            return (host + "/" + path);
        } else {
            // Both have it, so one character is cut from the host. "h/" + "/p" gives "h/p", but
            // "h//" + "/p" still gives "h//p" because only one slash is removed.
            return host.substring(0, host.length() - 1) + path;
        }
    }


    /**
     * Returns the cached instance for the mode and builds it on the first request; that first call
     * fixes the instance's URLs for the life of the process.
     */
    public static Hosts get(int mode) {
        // Mapping, for example, mode 0 or 7 to 3 makes them share mode 3's cached instance.
        if (mode < 1 || mode > 4) mode = 3;
        if (instances[mode - 1] != null) {
            return instances[mode - 1];
        }
        // Construction happens once per mode; later calls return this same object.
        instances[mode - 1] = new Hosts(mode);
        return instances[mode - 1];
    }
}
