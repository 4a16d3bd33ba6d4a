/*
 * Holds a custom message as a type string plus its payload, kept both as a raw JSON string and as
 * an object set separately.
 */
package com.ralvonia.live.model;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * 描述：custom 消息的模型
 */
public class LiveCustomerMessage {

    /**
     * Type strings to compare against getType(); the first one's value differs from its constant
     * name.
     */
    public static final String BASE_PEOPLE_COUNT = "roomInfoUpdate"; // 基础数
    public static final String LIKE = "like"; // 点赞
    public static final String LIVE_START = "live_start"; // 直播开始
    public static final String LIVE_BREAK_UP = "live_break_up"; // 直播结束

    private Object dataObject;

    private String type; // 消息类型
    private String data; // data 的JSON字符串

    /**
     * Returns the object given to setDataObject, not the JSON string given to setData.
     */
    public Object getData() {
        return dataObject;
    }

    public String getType() {
        return type;
    }

    /**
     * Parses the string from setData with fastjson into the given type; passing a full generic
     * Type keeps type arguments such as list element types.
     */
    public <T> T parseData(Type typeOfT) {
        return JSON.parseObject(data, typeOfT);
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataObject(Object data) {
        this.dataObject = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
