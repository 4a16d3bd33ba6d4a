/*
 * Carries a cart item count, which is set at construction and can be changed later through its
 * setter.
 */
package com.ralvonia.doctor.eventbus;

/**
 * 购物车数量变化事件
 */

public class ShopCartEvent {
    private int carCount;


    public ShopCartEvent(int carCount){
        this.carCount = carCount;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
