package com.ralvonia.obnolix.ui.view.emoji;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 表情类型：该类型用来控制表情的大小
 */
@Retention(RetentionPolicy.SOURCE)
public @interface JKIMEmojiShowType {
    /**
     * 大表情
     */
    int TYPE_BIG = 0;
    /**
     * 小表情
     */
    int TYPE_SMALL = 1;
}
