/*
 * Lists conversation kinds, each with an int code. It offers two ways to turn an int back into a
 * constant, and a greenDAO converter that stores the type as an Integer column.
 */
package com.ralvonia.imlib.model;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 会话类型
 */
public enum JKIMConversationType {
    /**
     * 未知类型
     */
    NONE(0),
    /**
     * 单聊
     */
    PRIVATE(1),
    /**
     * 群聊
     */
    GROUP(2),

    /**
     * 直播间聊天
     */
    ROOM(3),

    /**
     * 系统通知
     */
    SYSTEM(4);

    /**
     * Public and non-final. The constructor always replaces the initial 0, and getValue returns
     * this same field.
     */
    public int value = 0;

    JKIMConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据类型值  获取对应的枚举类型
     * @param type  类型值
     * @return
     */
    public static JKIMConversationType getTypeByVal(int type) {
        // Codes outside 0 to 4 fall back to index 0, NONE. For example, 7 gives NONE. Indexing
        // works because each constant's value equals its ordinal.
        if(type < 0 || type >= values().length) {
            type = 0;
        }
        return values()[type];
    }

    //转换数据库字段
    public static class ConversationTypeConvert implements PropertyConverter<JKIMConversationType, Integer> {

        @Override
        public JKIMConversationType convertToEntityProperty(Integer databaseValue) {
            // Matches by stored value through setValue rather than by array index.
            return setValue(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(JKIMConversationType entityProperty) {
            return entityProperty.getValue();
        }
    }

    /**
     * Linear search on value. Any code with no match returns NONE; for example, 9 gives NONE.
     */
    public static JKIMConversationType setValue(int code) {
        for (JKIMConversationType rt : JKIMConversationType.values()) {
            if (code == rt.value) {
                return rt;
            }
        }
        return JKIMConversationType.NONE;
    }
}
