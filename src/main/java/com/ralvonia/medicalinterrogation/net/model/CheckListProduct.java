/*
 * Describes one product item within a check list: amount, price, product id, image URL and name,
 * all held as strings. It is Parcelable, writing the five fields in a fixed order that the parcel
 * constructor reads back in the same order.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检测单列表查看详示中的项目详情类
 */
public class CheckListProduct implements Parcelable {

    /**
     * Amount and price are strings, so callers must parse them before any arithmetic; null values
     * pass through the parcel unchanged because writeString and readString both handle null.
     */
    private String amount;
    private String ourPrice;
    private String productId;
    private String productImageUrl;
    private String productName;

    public CheckListProduct() {
    }

    /**
     * Must read amount, ourPrice, productId, productImageUrl, productName in writeToParcel's
     * order; reading one out of place shifts every later value.
     */
    public CheckListProduct(Parcel in) {
        amount = in.readString();
        ourPrice = in.readString();
        productId = in.readString();
        productImageUrl = in.readString();
        productName = in.readString();
    }


    public String getAmount() {
        return amount;
    }

    public String getOurPrice() {
        return ourPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOurPrice(String ourPrice) {
        this.ourPrice = ourPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(ourPrice);
        dest.writeString(productId);
        dest.writeString(productImageUrl);
        dest.writeString(productName);
    }

    /**
     * Used by Android to recreate instances from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<CheckListProduct> CREATOR = new Creator<CheckListProduct>() {
        @Override
        public CheckListProduct createFromParcel(Parcel in) {
            return new CheckListProduct(in);
        }

        @Override
        public CheckListProduct[] newArray(int size) {
            return new CheckListProduct[size];
        }
    };
}
