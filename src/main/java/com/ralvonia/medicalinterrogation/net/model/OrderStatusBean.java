/*
 * Wraps an order's code, integer status and type string, and turns the type string into a numeric
 * code and a Chinese label. getStatus and getStatusTips switch over the same orderType values, and
 * getIsCanceledOrder builds on getStatus. The stored orderStatus is parceled and exposed, but
 * neither switch reads it. Parcelable support writes and reads the three fields in one fixed
 * order.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class OrderStatusBean implements Parcelable {
    private String ordersCode;
    private int orderStatus;
    private String orderType;

    // 8 is the status code for a canceled (or unknown) order
    public boolean getIsCanceledOrder() {
        // True for an empty orderType or for any value not listed in getStatus, for example
        // "refunding".
        return getStatus() == 8;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrdersCode() {
        return ordersCode;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrdersCode(String ordersCode) {
        this.ordersCode = ordersCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here must match the constructor's reads: string, int, string.
        parcel.writeString(this.ordersCode);
        parcel.writeInt(this.orderStatus);
        parcel.writeString(this.orderType);
    }

    public OrderStatusBean(Parcel in) {
        this.ordersCode = in.readString();
        this.orderStatus = in.readInt();
        this.orderType = in.readString();
    }

    public OrderStatusBean() {}

    public static final Creator<OrderStatusBean> CREATOR = new Creator<OrderStatusBean>() {
        @Override
        public OrderStatusBean createFromParcel(Parcel in) {
            return new OrderStatusBean(in);
        }

        @Override
        public OrderStatusBean[] newArray(int size) {
            return new OrderStatusBean[size];
        }
    };

    public int getStatus() {
        // Checked before the switch because switching on a null String throws
        // NullPointerException; null and empty both count as canceled.
        if (TextUtils.isEmpty(orderType))
            return 8;

        // Codes run 0 to 4, then 6. Neither 5 nor 7 is ever returned, and any unknown type falls
        // to 8.
        switch (this.orderType) {
            case "waitPay":
                return 0;
            case "waitDelivery":
                return 1;
            case "waitReceiving":
                return 2;
            case "waitEvaluate":
                return 3;
            case "completeTransaction":
                return 4;
            case "refundCompleteTransaction":
                return 6;
            default:
                return 8;
        }
    }

    public String getStatusTips() {
        if (TextUtils.isEmpty(orderType))
            return "已取消";

        // Cases mirror getStatus one for one, so a type added to only one switch would give a
        // label that disagrees with the code and with getIsCanceledOrder.
        switch (this.orderType) {
            case "waitPay":
                return "待付款";
            case "waitDelivery":
                return "待发货";
            case "waitReceiving":
                return "待收货";
            case "waitEvaluate":
                return "待评价";
            case "completeTransaction":
                return "交易完成";
            case "refundCompleteTransaction":
                return "退款交易完成";
            default:
                return "已取消";
        }
    }
}
