/*
 * Deprecated message body for a health management plan, under the JK:HEALTHPRODUCTS action: a
 * title, subtitle, activity code and a list of simple drug entries. obtain sets the fields
 * directly. The Parcel methods copy the three strings and then the list, in the same order both
 * ways.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.obnolix.net.entity.JKIMSimpleDrugListBean;

import app.im.annotation.MessageType;

import java.util.ArrayList;

/**
 * describe：健康管理方案消息Body
 */
@Deprecated
@MessageType(actionName = "JK:HEALTHPRODUCTS")
public class JKIMHealthProductsMessage extends JKIMMessageContent {
    public String title;
    public String subTitle;
    public String activityCode;
    public ArrayList<JKIMSimpleDrugListBean> drugList;

    public JKIMHealthProductsMessage() {
    }

    /**
     * The list is stored as passed, so the message and the caller share it and later changes by
     * the caller show in the message.
     */
    public static JKIMHealthProductsMessage obtain(String title, String subTitle, String activityCode, ArrayList<JKIMSimpleDrugListBean> healthProducts) {
        JKIMHealthProductsMessage HealthProductsMessage = new JKIMHealthProductsMessage();
        HealthProductsMessage.title = title;
        HealthProductsMessage.subTitle = subTitle;
        HealthProductsMessage.activityCode = activityCode;
        HealthProductsMessage.drugList = healthProducts;
        return HealthProductsMessage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.activityCode);
        // writeTypedList writes each element through its own Parcelable code; a null list is
        // written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.drugList);
    }

    public JKIMHealthProductsMessage(Parcel in) {
        this.title = in.readString();
        this.subTitle = in.readString();
        this.activityCode = in.readString();
        // Uses the drug bean's CREATOR, so that bean's read and write must also agree.
        this.drugList = in.createTypedArrayList(JKIMSimpleDrugListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JKIMHealthProductsMessage> CREATOR = new Parcelable.Creator<JKIMHealthProductsMessage>() {
        @Override
        public JKIMHealthProductsMessage createFromParcel(Parcel source) {
            return new JKIMHealthProductsMessage(source);
        }

        @Override
        public JKIMHealthProductsMessage[] newArray(int size) {
            return new JKIMHealthProductsMessage[size];
        }
    };
}
