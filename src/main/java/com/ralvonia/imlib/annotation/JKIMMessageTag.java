package com.ralvonia.imlib.annotation;

import com.ralvonia.imlib.core.JKIMDefaultMsgSerialization;
import com.ralvonia.imlib.core.JKIMMsgSerialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义消息 注解，标注在自定义消息上面，IMSDK会加载并管理
 */

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface JKIMMessageTag {
    // Flags are ints. IS_COUNTED_MSG is 3, binary 11, so it also holds the IS_SAVE_DB bit 1. When
    // tested as a mask, a counted message also counts as saved. RUNTIME retention lets the tag be
    // read by reflection.
    int NONE = 0x00000000;
    /**
     * 消息内容是否保存数据库
     */
    int IS_SAVE_DB = 1;
    /**
     * 消息是否计数
     */
    int IS_COUNTED_MSG = 3;

    /**
     * 消息内容的类型名
     */
    String actionName();

    /**
     * 消息是否要保存到数据库 或者 是否需要显示
     * {@link JKIMMessageTag#NONE}, {@link JKIMMessageTag#IS_SAVE_DB},
     * {@link JKIMMessageTag#IS_COUNTED_MSG}
     */
    int flag() default IS_COUNTED_MSG;

    /**
     * 扩展消息 默认都以JSON 的格式序列化，如果需要自定义 必须 实现 {@link JKIMMsgSerialization} 接口
     */
    Class<? extends JKIMMsgSerialization> serializationMessage() default JKIMDefaultMsgSerialization.class;
}
