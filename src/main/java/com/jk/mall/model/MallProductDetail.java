/*
 * Groups what a product detail view needs: a list of detail images and one product info object.
 * Both start as null, and the setters store the given references as they are, so the list is not
 * copied.
 */
package com.jk.mall.model;

import java.util.List;

/**
 * 商城商品详情页面展示商品和详情信息
 * 
 *
 */
public class MallProductDetail 
{
	private List<MallProductDetailImage> imgList;
	private MallProductInfo productInfo;

	public MallProductDetail()
	{

	}
	
	public List<MallProductDetailImage> getImgList() 
	{
		return imgList;
	}

	public MallProductInfo getProductInfo() 
	{
		return productInfo;
	}

	public void setImgList(List<MallProductDetailImage> imgList) 
	{
		this.imgList = imgList;
	}

	public void setProductInfo(MallProductInfo productInfo) 
	{
		this.productInfo = productInfo;
	}
}
