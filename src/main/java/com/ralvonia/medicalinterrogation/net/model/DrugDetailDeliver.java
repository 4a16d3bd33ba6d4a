/*
 * Parcelable pair of an image URL and a product code, both kept as strings, built either from the
 * two values or from a Parcel through CREATOR.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugDetailDeliver implements Parcelable {
    private String imageUrl;
    private String productCode;

    public DrugDetailDeliver(String imageUrl, String productCode) {
        this.imageUrl = imageUrl;
        this.productCode = productCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // imageUrl is written before productCode, and DrugDetailDeliver(Parcel) reads them in the
        // same order; either string may be null.
        dest.writeString(this.imageUrl);
        dest.writeString(this.productCode);
    }

    public DrugDetailDeliver(Parcel in) {
        this.imageUrl = in.readString();
        this.productCode = in.readString();
    }

    /**
     * Public string constant declared beside the parcel code; it is not part of the parceled data.
     */
    public static final String DRUG_DETAIL = "DRUG_DETAIL";

    public static final Parcelable.Creator<DrugDetailDeliver> CREATOR = new Parcelable.Creator<DrugDetailDeliver>() {
        @Override
        public DrugDetailDeliver createFromParcel(Parcel source) {
            return new DrugDetailDeliver(source);
        }

        @Override
        public DrugDetailDeliver[] newArray(int size) {
            return new DrugDetailDeliver[size];
        }
    };
}
