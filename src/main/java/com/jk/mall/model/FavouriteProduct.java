package com.jk.mall.model;

/**
 * The favourite-products list payload; no caller reads its fields yet.
 */
public class FavouriteProduct {
}
