/*
 * Holds WeChat Pay parameters as public string fields with no accessors, serializable under a
 * fixed serialVersionUID.
 */
package com.jk.mall.model;

import java.io.Serializable;

/**
 * 商城模块-微信支付参数实体类
 *
 */

public class MallWeixinBean implements Serializable
{
	private static final long serialVersionUID = -2800195460784292438L;


	public String appid;
	public String mch_id;
	public String nonce_str;
	public String prepay_id;

	public String packages;
	public String timeStamp;
	public String sign;
}
