/*
 * Parcelable pair of an integer product code and count. writeValue and readValue keep null, so a
 * missing field comes back as null. The read order must match the write order.
 */
package com.jk.mall.model

import android.os.Parcel
import android.os.Parcelable

class MallProductParam : Parcelable {
    //产品编码
    var productCode: Int? = null

    //产品数量
    var productNum: Int? = null

    constructor()
    constructor(productCode: Int?, productNum: Int?) {
        this.productCode = productCode
        this.productNum = productNum
    }

    constructor(parcel: Parcel) : this() {
        // `as? Int` turns any non-Int value into null instead of throwing.
        productCode = parcel.readValue(Int::class.java.classLoader) as? Int
        productNum = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(productCode)
        parcel.writeValue(productNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MallProductParam> {
        override fun createFromParcel(parcel: Parcel): MallProductParam {
            return MallProductParam(parcel)
        }

        override fun newArray(size: Int): Array<MallProductParam?> {
            return arrayOfNulls(size)
        }
    }

}
