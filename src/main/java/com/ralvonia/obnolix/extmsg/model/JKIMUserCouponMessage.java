/*
 * Holds a user coupon message tagged JK:USERCOUPON with context text, price, title, time and a
 * default text, all stored as strings. obtain sets the first four from its arguments and fills
 * defaultText with the literal defaultText, and setters can overwrite any field. The parcel code
 * writes and reads the five strings in one fixed order and leaves out the parent's fields.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

import app.im.annotation.MessageType;

@MessageType(actionName = "JK:USERCOUPON")
public class JKIMUserCouponMessage extends JKIMMessageContent {
    private String context;
    /**
     * The price is kept as a String, so no number format or currency is checked here.
     */
    private String price;
    private String title;
    private String time;
    private String defaultText;


    /**
     * All fields stay null until obtain, a setter or a Parcel fills them.
     */
    public JKIMUserCouponMessage() {}

    public static JKIMUserCouponMessage obtain(String context, String price, String title, String time) {
        JKIMUserCouponMessage message = new JKIMUserCouponMessage();
        message.context = context;
        message.price = price;
        message.title = title;
        message.time = time;
        // This placeholder is stored as it is until setDefaultText replaces it.
        message.defaultText = "defaultText";
        return message;
    }

    public String getContext() {
        return context;
    }

    public String getDefaultText() {
        return defaultText;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is context, price, title, time, defaultText, and the Parcel constructor reads in
     * the same order. A field added in one must be added at the same position in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.context);
        dest.writeString(this.price);
        dest.writeString(this.title);
        dest.writeString(this.time);
        dest.writeString(this.defaultText);
    }

    public JKIMUserCouponMessage(Parcel in) {
        this.context = in.readString();
        this.price = in.readString();
        this.title = in.readString();
        this.time = in.readString();
        this.defaultText = in.readString();
    }

    public static final Parcelable.Creator<JKIMUserCouponMessage> CREATOR = new Parcelable.Creator<JKIMUserCouponMessage>() {
        @Override
        public JKIMUserCouponMessage createFromParcel(Parcel source) {return new JKIMUserCouponMessage(source);}

        @Override
        public JKIMUserCouponMessage[] newArray(int size) {return new JKIMUserCouponMessage[size];}
    };
}
