/*
 * Holds a customer-service chat payload: four long identifiers, a support marker, an int
 * timestamp, a flags int and text, as message content declared with the "ABC:Customer" action
 * name. Instances move through an Android Parcel, where writeToParcel and the Parcel constructor
 * must keep the same field order. ABCMessageParse writes and reads six of these fields for
 * commands 24 and 25.
 */
package com.norletia.im.core.message.system;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.im.annotation.ABCMessageTag;
import com.norletia.im.core.message.content.ABCMessageContent;

@ABCMessageTag(actionName = "ABC:Customer", flag = 0)
public class ABCCustomerMessage extends ABCMessageContent {

    public long id;
    public long customerAppID;
    public long customerID;
    public long storeID;
    public long sellerID;
    public boolean isSupport;
    /**
     * Held as a 32-bit int, unlike the long ids; the wire codec also writes and reads it as a
     * 4-byte int, at offset 40.
     */
    public int timestamp;
    public int flags;
    public String content;

    /**
     * Sets every field; the no-argument constructor further down leaves them all at Java defaults
     * (0, false, null) for ABCMessageParse.unpack to fill in.
     */
    public ABCCustomerMessage(long id, long customerAppID, long customerID, long storeID, long sellerID, boolean isSupport, int timestamp, int flags, String content) {
        this.id = id;
        this.customerAppID = customerAppID;
        this.customerID = customerID;
        this.storeID = storeID;
        this.sellerID = sellerID;
        this.isSupport = isSupport;
        this.timestamp = timestamp;
        this.flags = flags;
        this.content = content;

    }

    public String getContent() {
        return content;
    }

    public long getCustomerAppID() {
        return customerAppID;
    }

    public long getCustomerID() {
        return customerID;
    }

    public int getFlags() {
        return flags;
    }

    public long getId() {
        return id;
    }

    public boolean getIsSupport() {
        return isSupport;
    }


    /**
     * Search text is simply the message body, so a null content gives a null searchable word.
     */
    @Override
    public String getSearchableWord() {
        return content;
    }

    public long getSellerID() {
        return sellerID;
    }

    public long getStoreID() {
        return storeID;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomerAppID(long customerAppID) {
        this.customerAppID = customerAppID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }

    public void setSellerID(long sellerID) {
        this.sellerID = sellerID;
    }

    public void setStoreID(long storeID) {
        this.storeID = storeID;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * The flags parameter shadows the field, so this.flags is needed to write the message's own
     * flags. The order here is read back one for one by the Parcel constructor, so adding or
     * moving a field means changing both. isSupport goes out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.customerAppID);
        dest.writeLong(this.customerID);
        dest.writeLong(this.storeID);
        dest.writeLong(this.sellerID);
        dest.writeByte(this.isSupport ? (byte) 1 : (byte) 0);
        dest.writeInt(this.timestamp);
        dest.writeInt(this.flags);
        dest.writeString(this.content);
    }

    public ABCCustomerMessage() {
    }

    protected ABCCustomerMessage(Parcel in) {
        this.id = in.readLong();
        this.customerAppID = in.readLong();
        this.customerID = in.readLong();
        this.storeID = in.readLong();
        this.sellerID = in.readLong();
        // Any non-zero byte reads as true, matching the 1 or 0 written above.
        this.isSupport = in.readByte() != 0;
        this.timestamp = in.readInt();
        this.flags = in.readInt();
        this.content = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor, including
     * when this object is the messageContent of an ABCMessage.
     */
    public static final Parcelable.Creator<ABCCustomerMessage> CREATOR = new Parcelable.Creator<ABCCustomerMessage>() {
        @Override
        public ABCCustomerMessage createFromParcel(Parcel source) {
            return new ABCCustomerMessage(source);
        }

        @Override
        public ABCCustomerMessage[] newArray(int size) {
            return new ABCCustomerMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
