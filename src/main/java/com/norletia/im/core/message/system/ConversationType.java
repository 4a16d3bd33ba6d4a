/*
 * Enumerates conversation kinds, each with a fixed int code. Gson writes and reads each constant
 * as the decimal string of its code through @SerializedName. greenDAO stores it as that int
 * through the nested converter, and setValue maps a code back to a constant.
 */
package com.norletia.im.core.message.system;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.converter.PropertyConverter;

public enum ConversationType {
    @SerializedName("0")
    NONE(0),
    @SerializedName("1")
    PRIVATE(1),
    @SerializedName("2")
    GROUP(2),
    @SerializedName("3")
    ROOM(3),
    @SerializedName("4")
    CUSTOMER(4),
    @SerializedName("5")
    CUSTOMER_SUPER(5),
    @SerializedName("6")
    SYSTEM(6),
    @SerializedName("7")
    APP_PUBLIC_SERVICE(7),
    @SerializedName("8")
    PUBLIC_SERVICE(8),
    @SerializedName("9")
    PUSH_SERVICE(9)
    ;

    /**
     * The code is what gets stored in the database and matched by setValue, so existing codes must
     * not be renumbered.
     */
    public int value = 0;

    ConversationType(int value) {
        this.value = value;
    }

    // set value by int
    public static ConversationType setValue(int value1) {
        ConversationType[] types = ConversationType.values();
        for (ConversationType type : types) {
            if (value1 == type.value) {
                return type;
            }
        }
        return ConversationType.NONE;
    }

    public int getValue() {
        return value;
    }

    public static class ABCConversationTypeConvert implements PropertyConverter<ConversationType, Integer> {
        @Override
        public ConversationType convertToEntityProperty(Integer value) {
            // The Integer is unboxed when passed to setValue, so it must be non-null; the DAO
            // checks the column for NULL before calling this.
            return ConversationType.setValue(value);
        }

        @Override
        public Integer convertToDatabaseValue(ConversationType entityProperty) {
            return entityProperty.getValue();
        }
    }
}
