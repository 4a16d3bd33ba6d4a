/*
 * Callback contract that passes a product code string so the receiver can open that product's
 * details.
 */
package com.jk.mall.listener;

/**
 * 用于跳转到商品详情
 */
public interface GetProductDetailsListener {
	void getProductDetials(String productCode);
}
