/*
 * Shared constants and channel lookup. The class holds an app id and secret and the push subject
 * type codes for each kind of reminder. getChannelCode reads the install channel code from the
 * application's manifest meta-data. getUmengChannel turns such a code into a channel name using a
 * table that the static initializer fills once.
 */
package com.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import cn.ralvonia.api.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量类  一些公用的常量值可以写在这里
 */
public class ConstantValue {

    public static final String KFZ_APP_ID = "YOUR_APP_ID";
    public static final String KFZ_APP_SECRET = "YOUR_APP_SECRET";

    /**
     * These subject codes are non-final statics, so the compiler does not inline them and a read
     * always sees the current value.
     */
    public static String GETUI_SUBJECT_TYPE_APPLY_COMMIT_REMIND = "0010000111000001";// 申请已提交醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_APPLY_SUCCESS_REMIND = "0010000111000010";// 申请已通过醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_APPLY_REJECT_REMIND = "0010000111000011";// 申请被驳回醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_APPLY_EXPIRED_REMIND = "0010000111000100";// 申请已失效醫師提醒信息

    public static String GETUI_SUBJECT_TYPE_VISIT_REMIND = "0010000101010100";// 回訪醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_BBS_REMIND = "0010000101010101";// 新的評論醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_ASK_REFUND_REMIND = "0010000101000010";// 咨詢退款提醒信息
    public static String GETUI_SUBJECT_TYPE_MIND_REFUND_REMIND = "0010000101000001";// 心靈倾诉退款提醒信息
    public static String GETUI_SUBJECT_TYPE_WAIT_PAY_REMIND = "0010000101000011";// 未支付心靈倾诉提醒信息
    public static String GETUI_SUBJECT_TYPE_DOCTOR_ADVICE_REMIND = "0010000101100001";// 指导医师提醒信息
    public static String GETUI_SUBJECT_TYPE_COUPON_ASK_INCOME_REMIND = "0010000101110001";// 咨询收益医师提醒信息
    public static String GETUI_SUBJECT_TYPE_COUPON_ASK_OUTDATE_REMIND = "0010000101110100";// 咨询收益即将过期提醒信息
    public static String GETUI_SUBJECT_TYPE_COUPON_SHOP_INCOME_REMIND = "0010000101110010";// 设备商城收益提醒信息
    public static String GETUI_SUBJECT_TYPE_COUPON_SHOP_OUTDATE_REMIND = "0010000101110011";// 设备商城即将过期提醒信息

    public static String GETUI_SUBJECT_TYPE_CONTINUE_SEND_REMIND = "0010000110000001";// 续方已提醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_CONTINUE_SUCCESS_REMIND = "0010000110000010";// 续方已通過提醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_CONTINUE_REJECT_REMIND = "0010000110000011";// 续方被驳回提醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_CONTINUE_EXPIRED_REMIND = "0010000110000100";// 续方已过期提醫師提醒信息

    public static String GETUI_SUBJECT_TYPE_HEALTH_RECORD_REMIND = "0010000110010001";// 健康档案提醫師提醒信息
    public static String GETUI_SUBJECT_TYPE_PREFECT_HEALTH_INFO_REMIND = "0010000110010010";// 完善健康资料提醫師提醒信息

    /**
     * Only the static initializer writes to this map, and getUmengChannel reads it; the shown code
     * never changes it after class initialization.
     */
    private static Map<String, String> channelNames = new HashMap<>();

    public static String getChannelCode(Context context) {
        // Returned as the default when the meta-data has no code or the lookup throws.
        String channelId = "10001";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), 128);
            // When the manifest declares no meta-data, metaData is null, and the resulting
            // exception is caught, keeping the default.
            if (appInfo.metaData.containsKey("CHANNEL_CODE")) {
                Object id = appInfo.metaData.get("CHANNEL_CODE");
                if (id != null) {
                    // Appending "" turns the value into text; a numeric manifest value arrives as
                    // an Integer, so 10002 becomes "10002".
                    channelId = id + "";
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return channelId;
    }

    static {
        // Code-to-name table; any code missing here makes getUmengChannel return null.
        channelNames.put("10001", "ralvonia");
        channelNames.put("10002", "yingyongbao");
        channelNames.put("10003", "oppo");
        channelNames.put("10004", "vivo");
        channelNames.put("10007", "huawei");
        channelNames.put("10008", "baidu");
        channelNames.put("10009", "xiaomi");
        channelNames.put("10010", "360");
        channelNames.put("10011", "ralvonia_m");
        channelNames.put("10012", "meizu");
        channelNames.put("10018", "ralvonia_m_ask");
        channelNames.put("10019", "ralvonia_mall");
        channelNames.put("10021", "ralvonia_ys_pc");
        channelNames.put("10022", "ralvonia_ys_m");
        channelNames.put("10023", "ralvonia_ys_mpz");
        channelNames.put("10024", "ralvonia_ys_pcpz");
        channelNames.put("10025", "ralvonia_ys_hjts");
        channelNames.put("10026", "ralvonia_ys_jkapp");
    }

    /**
     * 将监控的渠道编号转换成渠道名称
     */
    public static String getUmengChannel(String channelCode) {
        // Null, empty and unknown codes all return null, so callers must cope with a null name.
        if (TextUtils.isEmpty(channelCode)) return null;
        if (channelNames.containsKey(channelCode)) {
            return channelNames.get(channelCode);
        }
        return null;
    }


}
