/*
 * Lists the send and lifecycle states of a message, each with a fixed integer code, and converts
 * between states and codes for greenDAO storage through the nested converter.
 */
package com.ralvonia.imlib.model;

import org.greenrobot.greendao.converter.PropertyConverter;

public enum JKIMSendState
{
    /**
     * 正在发送
     */
    SENDING(1),
    /**
     * 发送成功
     */
    SENT(2),
    /**
     * 发送失败
     */
    FAILED(3),
    /**
     * 已接收
     */
    RECEIVED(4),
    /**
     * 已撤回
     */
    RECALL(5),
    /**
     * 已删除
     */
    DESTROYED(6),
    /**
     * 取消发送
     */
    CANCELED(7),
    /**
     * 已上传附件
     */
    ATTACHED(8),
    /**
     * 上传附件准备完成
     */
    READY_ATTACHED(9);

    private int value = 1;

    JKIMSendState(int value)
    {
        this.value = value;
    }

    /**
     * Scans all constants for a matching code; any unknown code, such as 42 or 0, falls back to
     * SENDING rather than failing.
     */
    public static JKIMSendState setValue(int state)
    {
        for (JKIMSendState status : values())
        {
            if (state == status.getValue())
            {
                return status;
            }
        }
        return SENDING;
    }

    public int getValue()
    {
        return value;
    }

    public static class JKIMSendStatusConvert implements PropertyConverter<JKIMSendState, Integer>
    {
        @Override
        public Integer convertToDatabaseValue(JKIMSendState entityValue)
        {
            // entityValue must not be null; the stored Integer is its code, so FAILED becomes 3.
            return entityValue.getValue();
        }

        @Override
        public JKIMSendState convertToEntityProperty(Integer databaseValue)
        {
            // The Integer is unboxed into setValue's int parameter, so a null column value cannot
            // be passed through.
            return JKIMSendState.setValue(databaseValue);
        }
    }
}
