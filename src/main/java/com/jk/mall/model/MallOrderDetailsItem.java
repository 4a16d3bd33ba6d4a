/*
 * Serializable holder for one ordered product: id, name, count and total price, all as Strings
 * with plain accessors and no checks.
 */
package com.jk.mall.model;

import java.io.Serializable;

public class MallOrderDetailsItem implements Serializable{

	/**
	 * A fixed UID keeps serialized instances readable across builds; changing it makes old streams
	 * fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -8270406822239546468L;

	private String procuctNum;

	private String productID;

	private String productName;

	/**
	 * The total price is text and is never checked against procuctNum.
	 */
	private String productTotalPrice;

	public String getProcuctNum() {
		return procuctNum;
	}

	public String getProductID() {
		return productID;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductTotalPrice() {
		return productTotalPrice;
	}

	public void setProcuctNum(String procuctNum) {
		this.procuctNum = procuctNum;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductTotalPrice(String productTotalPrice) {
		this.productTotalPrice = productTotalPrice;
	}

}
