/*
 * Pairs a title with a list of MallSureContent entries. It is Serializable with a fixed
 * serialVersionUID, so serialized forms stay compatible while that constant is unchanged, and the
 * list itself must also be serializable.
 */
package com.jk.mall.model;

import java.io.Serializable;
import java.util.List;

/**
 * 确认问题实体类：标题和问题列表
 */
public class MallSure implements Serializable
{
    private static final long serialVersionUID = -1725563610412394985L;
    private String title;
    private List<MallSureContent> sureContent;

    public MallSure(){}

    public List<MallSureContent> getSureContent() {
        return sureContent;
    }

    public String getTitle() {
        return title;
    }

    public void setSureContent(List<MallSureContent> sureContent) {
        this.sureContent = sureContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
