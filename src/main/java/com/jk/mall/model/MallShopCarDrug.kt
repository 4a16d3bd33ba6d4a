/*
 * Holds one shopping-cart drug entry's product, quantity and selection state, and supplies the
 * view type and layout a multi-type list adapter uses to draw it.
 */
package com.jk.mall.model

import app.common.adapter.MultiTypeListAdapter
import com.jk.mall.R

class MallShopCarDrug : MultiTypeListAdapter.TypeLayoutProvider {
    /**
     * Values 3 and 4 make isInvalid true; any other value, including the default 0, counts as
     * valid.
     */
    var productStatusType: Int = 0
    var productCode: Int? = null
    var productName: String? = null
    var packing: String? = null
    var ourPrice: String? = null
    var productNum: Int = 0
    var selectStatus: Int = 0
    var prescriptionType: Int = 0
    /**
     * The per-item quantity cap defaults to 200 unless the caller sets another value.
     */
    var maxNumLimit: Int = 200
    var productImageUrl: String? = null
    //标记是否被选择
    var isEditChecked = false
    //标记Type类型
    var type: Type = Type.DRUG

    enum class Type {
        DRUG
    }

    /**
     * The pair always uses Type.DRUG.ordinal, which is 0, and does not read the type field.
     */
    override fun getTypeLayoutPair(): MultiTypeListAdapter.TypeLayoutPair {
        return MultiTypeListAdapter.TypeLayoutPair.obtain(Type.DRUG.ordinal, R.layout.mall_item_recycle_shop_car_drug)
    }


    /**
     * 商品是否失效（状态 3 或 4）
     */
    val isInvalid: Boolean
        get() = productStatusType == 3 || productStatusType == 4
}
