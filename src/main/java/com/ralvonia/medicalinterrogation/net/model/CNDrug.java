/*
 * Represents one herbal drug in a prescription, identified by productId, with a maximum dose, a
 * recommended lower dose, a name, a unit and the prescribed amount. Equality and hashCode depend
 * only on productId, so sets and maps treat two entries for the same product as one whatever their
 * amounts, while getDataHash combines id and amount so entries differing only in amount can be
 * told apart. It implements Parcelable, and the parcel constructor reads fields in exactly the
 * order writeToParcel writes them.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * 中药对象
 */
public class CNDrug implements Parcelable {

    public final static String CHINESE_DRUG = "CHINESE_DRUG";

    private int productId;//中药ID
    /**
     * Both limits default to Integer.MAX_VALUE, so until a real maximum is set warning() never
     * flags an amount as too large.
     */
    private int maxDose = Integer.MAX_VALUE;//最大剂量
    private int recommendDoseLow = Integer.MAX_VALUE;//推荐最小剂量
    private String productName;//中药名称
    private String unit;//克或者两;
    private Integer amount;//处方中数量

    public CNDrug(Parcel in) {
        productId = in.readInt();
        maxDose = in.readInt();
        recommendDoseLow = in.readInt();
        productName = in.readString();
        unit = in.readString();
        // Read with readValue so that a null amount survives the round trip, matching writeValue
        // in writeToParcel.
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public CNDrug() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CNDrug)) {
            return false;
        }
        CNDrug cnDrug = (CNDrug) o;
        return productId == cnDrug.productId;
    }

    @Nullable
    public Integer getAmount() {
        return amount;
    }

    /**
     * Joins the two values with no separator; for example productId 12 with amount 3 gives "123",
     * and a null amount gives "12null".
     */
    public String getDataHash() {
        return String.valueOf(productId) + String.valueOf(amount);
    }

    public int getMaxDose() {
        return maxDose;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getRecommendDoseLow() {
        return recommendDoseLow;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public int hashCode() {
        return productId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setMaxDose(int maxDose) {
        this.maxDose = maxDose;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRecommendDoseLow(int recommendDoseLow) {
        this.recommendDoseLow = recommendDoseLow;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * True only when an amount is set and lies above maxDose or below 1; for example with maxDose
     * 30, amounts 0 and 31 warn, 1 and 30 do not, and null never warns.
     */
    public boolean warning() {
        return amount != null && (amount > maxDose || amount < 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeInt(maxDose);
        dest.writeInt(recommendDoseLow);
        dest.writeString(productName);
        dest.writeString(unit);
        dest.writeValue(amount);
    }

    public static final Creator<CNDrug> CREATOR = new Creator<CNDrug>() {
        @Override
        public CNDrug createFromParcel(Parcel in) {
            return new CNDrug(in);
        }

        @Override
        public CNDrug[] newArray(int size) {
            return new CNDrug[size];
        }
    };
}
