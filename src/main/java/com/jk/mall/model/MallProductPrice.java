/*
 * Holds a single product price as an int, which stays 0 until setProductPrice is called.
 */
package com.jk.mall.model;

/**
 * 商品价格
 * 
 */
public class MallProductPrice
{
    private int productPrice;
    public MallProductPrice()
    {

    }

    public int getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(int productPrice) {
        this.productPrice = productPrice;
    }
}//end class
