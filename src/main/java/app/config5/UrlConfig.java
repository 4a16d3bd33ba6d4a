/*
 * Resolves every endpoint the app uses once, when the class is first loaded, by reading fields of
 * the ApiUrls instance for AppBuildConfig.VERSION_CODE and, for some, appending a path with
 * ApiUrls.joinUrl. The fields are public static and not final, so they keep their load-time values
 * unless code assigns them later.
 */
package app.config5;

import app.config.domain.ApiUrls;

public class UrlConfig {
    /**
     * 基础地址 主要是图片
     */
    public static String rootUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).imgUrl;

    /**
     * 接口地址
     */
    public static String apiUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).apiUrl;

    /**
     * 医生网页地址
     */
    public static String doctorWebUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).hybridUrl;

    /**
     * 直播地址
     */
    public static String liveUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).apiUrl,
            "live/");

    /**
     * h5的部分文件，跟acgiUrl是同一个
     */
    public static String helpUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).acgiUrl;

    /**
     * Same source as rootUrl, so both start with the image base address.
     */
    public static String h5Url = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).imgUrl;

    /**
     * 支付地址
     */
    public static String payUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).apiUrl,
            "pay/");

    /**
     * IM地址
     */
    public static String imUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).gatewayV3Url;

    /**
     * 商城地址
     */
    public static String shopUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).archivesUrl;

    /**
     * Appends the hash-routed omyth path to allH5Url, so pages are addressed after the #/
     * fragment.
     */
    public static String omythUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).allH5Url,
            "omyth/#/");

    /**
     * 视频放ACGI地址下
     */
    public static String videoUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).acgiUrl;

    /**
     * 客服地址
     */
    public static String kfUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).vUrl,  "kf/doctor-mall");

    /**
     * 知情同意
     */
    public static String consentUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).h5Url,
            "/jkDoctor/InformedConsent.html");

    /**
     * 关于我们
     */
    public static String aboutUrl = ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).activityH5Url;

    /**
     * 处方单地址
     */
    public static String prescriptionUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).bjGatewayUrl, "prescription-patient/");

    /**
     * 限制说明页
     */
    public static String limitedDescUrl = ApiUrls.joinUrl(ApiUrls.getInstance(AppBuildConfig.VERSION_CODE).h5Url,
            "/jkDoctor/limitedDescription.html");
}
