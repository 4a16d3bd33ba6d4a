package com.draralix.httpresponse;

import java.io.Serializable;

public class MindPayWeixinResponse extends BaseResponse implements Serializable { // 微信请求支付信息

    private static final long serialVersionUID = -2800195460784292438L;
    /**
     * Gson fills these fields by exact field name, so renaming any of them stops it from being
     * filled.
     */
    public String appid; // APPID
    public String mch_id; // 商户ID
    public String nonce_str; // 随机串
    public String packages; // 扩展字段
    public String prepay_id; // 预支付交易会 话标识
    public String sign; // 签名
    public String timeStamp; // 时间戳
}
