package com.jk.mall.model

class MallShopCar {
    //种类
    var skuNum = 0

    //总数
    var num = 0

    //总价
    var money = 0

    //免运费开始价格
    var freeShippingRange = 0

    /**
     * Null by default, unlike the counters above, which start at 0.
     */
    var list: List<MallShopCarDrug>? = null
}
