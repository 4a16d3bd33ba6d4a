/*
 * Base for content serializers: one method writes content as a string, and the other rebuilds
 * content of a given class from one.
 */
package com.ralvonia.imlib.core;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;

public abstract class JKIMMsgSerialization<T extends JKIMMessageContent> {

    /**
     * 对象转换方法；
     */
    public abstract String convertMessage(T t);


    public abstract T unConvertMessage(String str, Class<? extends JKIMMessageContent> messageContentClass);

}
