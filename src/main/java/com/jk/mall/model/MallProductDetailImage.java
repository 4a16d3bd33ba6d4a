/*
 * Holds a single image string for a product detail, stored unchanged by its setter.
 */
package com.jk.mall.model;

/**
 * 商品详情商品明细的持久化类
 * 
 */

public class MallProductDetailImage
{
	
	private String head_img;

	public String getHead_img() {
		return head_img;
	}

	public void setHead_img(String head_img) {
		this.head_img = head_img;
	}
}
