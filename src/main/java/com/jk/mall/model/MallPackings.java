/*
 * Pairs a product code with its packing text; both start null and the setters store values
 * unchecked.
 */
package com.jk.mall.model;

public class MallPackings {
	private String productCode ;
	private String packing ;
	
	public String getPacking() {
		return packing;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setPacking(String packing) {
		this.packing = packing;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

}
