/*
 * Carries a login-expiry code and message. It is built either empty and filled by setters, or in
 * one step by the two-argument constructor.
 */
package com.jk.mall.model;

/**
 * 用于判断用户登录过期，再次登录
 * 
 *
 */
public class MallUserExpireEvent {

	public MallUserExpireEvent () {
	}

	private String expireCode;// 过期提示标志码

	private String expireMsg;// 过期提示信息

	public String getExpireCode() {
		return expireCode;
	}

	public String getExpireMsg() {
		return expireMsg;
	}

	public void setExpireCode(String expireCode) {
		this.expireCode = expireCode;
	}

	public void setExpireMsg(String expireMsg) {
		this.expireMsg = expireMsg;
	}

	/**
	 * Takes the message first and the code second, the reverse of the field order, so swapped
	 * arguments land in the wrong fields.
	 */
	public MallUserExpireEvent (String msg, String code) {
		this.expireMsg = msg;
		this.expireCode = code;
	}
}
