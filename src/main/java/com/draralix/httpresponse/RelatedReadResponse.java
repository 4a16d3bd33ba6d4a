/*
 * Related-reading result: an int type and an info block with the search keyword and a list of
 * articles, each with id, title, content, picture and link.
 */
package com.draralix.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class RelatedReadResponse extends BaseResponse implements Serializable {// 相关阅读

    private static final long serialVersionUID = 8700420191776175706L;

    public class Info implements Serializable {

        public String keyword;

        public ArrayList<RelatedReadBean> list;
    }

    public class RelatedReadBean implements Serializable {
        /** 文章id */
        public String id;
        /** 标题 */
        public String title;
        /** 内容 */
        public String content;
        /** 图片地址 */
        public String pic;
        /** 分类名 */
        public String categoryName;
        /** 相关文章链接地址 */
        public String url;
    }

    /**
     * A primitive int, so it reads 0 when the key is missing.
     */
    public int type;
    public Info info;
}
