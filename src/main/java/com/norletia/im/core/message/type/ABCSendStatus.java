/*
 * Lists message send states, each with an int code that greenDAO stores through the nested
 * converter, and setValue maps a stored code back to a state. The codes do not follow declaration
 * order: CANCELED is 7 though declared last.
 */
package com.norletia.im.core.message.type;

import org.greenrobot.greendao.converter.PropertyConverter;

public enum ABCSendStatus {
    SENDING(1), FAILED(2), SENT(3), RECEIVED(4), READ(5), DESTROYED(6), ATTACHED(8), READY_ATTACHED(9), CANCELED(7);

    private int value = 1;

    ABCSendStatus(int value) {
        this.value = value;
    }

    /**
     * Matches on getValue rather than ordinal. An unknown code, for example 0 or 10, falls back to
     * SENDING.
     */
    public static ABCSendStatus setValue(int value1) {
        ABCSendStatus[] types = ABCSendStatus.values();
        for (ABCSendStatus type : types) {
            if (value1 == type.getValue()) {
                return type;
            }
        }
        return SENDING;
    }

    public int getValue() {
        return value;
    }

    public static class ABCSendStatusConvert implements PropertyConverter<ABCSendStatus, Integer> {
        @Override
        public ABCSendStatus convertToEntityProperty(Integer value) {
            // The Integer is unboxed for setValue, so a null value cannot be passed here.
            return ABCSendStatus.setValue(value);
        }

        @Override
        public Integer convertToDatabaseValue(ABCSendStatus entityProperty) {
            return entityProperty.getValue();
        }
    }
}
