/*
 * Holds an index, a list of ListBean entries and a delete flag, with plain getters and setters.
 * Nothing here relates the index to the list, so callers must keep it in range themselves.
 */
package com.ralvonia.coupon.model;

import java.util.List;

public class PreviewImageBean {
    /**
     * Starts at 0 and is never checked against list size, so an empty or null list makes any index
     * invalid.
     */
    private int index;
    private List<ListBean> list;
    private boolean delete;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public int getIndex() {
        return index;
    }

    public List<ListBean> getList() {
        // Returns the stored list itself, so changes a caller makes through it show up in this
        // bean.
        return list;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the list, holding an id, a time, a value and an untyped extra field.
     */
    public static class ListBean {
        private String checkId;
        /**
         * A primitive long, so an entry whose time was never set reads 0 rather than null.
         */
        private long checkTime;
        private String checkValue;
        /**
         * Typed as Object, so a reader must check and cast whatever was stored.
         */
        private Object extFlag;

        public String getCheckId() {
            return checkId;
        }

        public long getCheckTime() {
            return checkTime;
        }

        public String getCheckValue() {
            return checkValue;
        }

        public Object getExtFlag() {
            return extFlag;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

        public void setCheckValue(String checkValue) {
            this.checkValue = checkValue;
        }

        public void setExtFlag(Object extFlag) {
            this.extFlag = extFlag;
        }
    }
}
