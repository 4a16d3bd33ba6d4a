/*
 * Holds a shopping-cart SKU count, which starts at zero.
 */
package com.jk.mall.model

class MallShopCarSku {
    var skuNum: Int = 0
}
