/*
 * Holds the WeChat pay fields of one order. fastjson reads and writes it through its getters and
 * setters, and only the package field needs an explicit mapping because its JSON key is a Java
 * keyword.
 */
package com.ralvonia.jkpay.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * WeChat pay parameters of an order, as the pay server returns them (JSON keys appid, partnerid,
 * prepayid, package, noncestr, timestamp, sign); WxPayHelper.pay hands them to the WeChat SDK.
 */
public class OrderPayBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Java forbids a field named package, so the field is packageX and this annotation maps it to
     * the JSON key package.
     */
    @JSONField(name = "package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    /**
     * fastjson takes property names from getters and setters, so the mapping is repeated here and
     * on the setter; without it the key would be packageX.
     */
    @JSONField(name = "package")
    public String getPackageX() {
        return packageX;
    }

    @JSONField(name = "package")
    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // sign is left out of this text; every other field is included.
        return "OrderPayBean{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid
                + ", package=" + packageX + ", noncestr=" + noncestr + ", timestamp=" + timestamp + "}";
    }
}
