/*
 * Parcelable item for adding several products to a cart, holding code, name and count as strings.
 * CREATOR rebuilds instances from a Parcel. The Parcel constructor reads fields in the order
 * writeToParcel writes them: code, number, then name. This differs from the order the fields are
 * declared in, so changing only one side would swap values.
 */
package com.jk.mall.model

import android.os.Parcel
import android.os.Parcelable

class MallBacthAddCartParam : Parcelable {
    //产品编码
    var productCode: String? = null
    var productName: String? = null
    //产品数量
    var productNum: String? = null

    constructor()
    /**
     * The arguments go in this order: code, number, name.
     */
    constructor(productCode: String?, productNum: String?, productName: String?) {
        this.productCode = productCode
        this.productNum = productNum
        this.productName = productName
    }

    constructor(parcel: Parcel) : this() {
        productCode = parcel.readString()
        productNum = parcel.readString()
        productName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        parcel.writeString(productNum)
        parcel.writeString(productName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MallBacthAddCartParam> {
        override fun createFromParcel(parcel: Parcel): MallBacthAddCartParam {
            return MallBacthAddCartParam(parcel)
        }

        override fun newArray(size: Int): Array<MallBacthAddCartParam?> {
            return arrayOfNulls(size)
        }
    }

}
