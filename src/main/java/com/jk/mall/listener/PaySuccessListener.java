/*
 * Single no-argument callback for implementers to act on a successful payment.
 */
package com.jk.mall.listener;

/**
 * 支付成功回调
 */
public interface PaySuccessListener {
	void paySuccess();
}
