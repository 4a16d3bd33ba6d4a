/*
 * Lets callers decide for each message whether its upload proceeds or is intercepted.
 */
package com.ralvonia.imlib.core.listener;

import com.ralvonia.imlib.core.message.system.JKIMMessage;

public interface JKIMUploadFilterListener {

    /**
     *  默认返回0,返回0 正常走上传流水，返回1 不上传作拦截处理
     */
    int getType(JKIMMessage jkimMessage);
}
