package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;

public class PayWeixinBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored serialized instances readable after edits to this
     * class.
     */
    private static final long serialVersionUID = -2800195460784292438L;

    /**
     * appid : YOUR_WECHAT_APP_ID
     * mch_id : YOUR_MERCHANT_ID
     * nonce_str : YOUR_NONCE
     * prepay_id : YOUR_PREPAY_ID
     * sign : YOUR_SIGNATURE
     * timeStamp : 1533981505708
     * packages : Sign=WXPay
     */

    public String appid;
    /**
     * Public fields with no accessors. timeStamp is kept as a string, not a number.
     */
    public String mch_id;
    public String nonce_str;
    public String prepay_id;
    public String sign;
    public String timeStamp;
    public String packages;
}
