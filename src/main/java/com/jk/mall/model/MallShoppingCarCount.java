/*
 * Carries the shopping cart count as a string, so callers must parse it before counting.
 */
package com.jk.mall.model;

public class MallShoppingCarCount 
{
	private String shoppingCarCount;

	public String getShoppingCarCount() {
		return shoppingCarCount;
	}

	public void setShoppingCarCount(String shoppingCarCount) {
		this.shoppingCarCount = shoppingCarCount;
	}
}
