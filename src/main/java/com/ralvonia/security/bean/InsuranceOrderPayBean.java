/*
 * A mutable holder for six string values with a plain getter and setter each; the Gson annotation
 * ties one field to a JSON key that differs from its name, so the class can be filled from or
 * written to JSON.
 */
package com.ralvonia.security.bean;

import com.google.gson.annotations.SerializedName;

public class InsuranceOrderPayBean
{
    private String appId;
    private String nonceStr;
    private String openid;

    /**
     * The JSON key is "package", which Java reserves and so cannot be a field name; Gson maps that
     * key to packageCode in both directions.
     */
    @SerializedName("package")
    private String packageCode;
    private String payUrl;
    private String timeStamp;

    public String getAppId()
    {
        return this.appId;
    }

    public String getNonceStr()
    {
        return this.nonceStr;
    }

    public String getOpenid()
    {
        return this.openid;
    }

    public String getPackageCode()
    {
        return this.packageCode;
    }

    public String getPayUrl()
    {
        return this.payUrl;
    }

    public String getTimeStamp()
    {
        return this.timeStamp;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr)
    {
        this.nonceStr = nonceStr;
    }

    public void setOpenid(String openid)
    {
        this.openid = openid;
    }

    public void setPackageCode(String packageCode)
    {
        this.packageCode = packageCode;
    }

    public void setPayUrl(String payUrl)
    {
        this.payUrl = payUrl;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }
}
