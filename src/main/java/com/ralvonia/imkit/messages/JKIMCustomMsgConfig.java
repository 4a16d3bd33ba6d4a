/*
 * Holds the settings for one custom message row: a view type number, a resource id, whether it is
 * the sender side, and the view holder class to use. Values can come from the constructor, the
 * setters, or the nested Builder; any field the Builder is not given stays at 0, false or null.
 */
package com.ralvonia.imkit.messages;

import com.ralvonia.imkit.model.IJKIMMessage;

public class JKIMCustomMsgConfig {
    /**
     * A class, not an instance; the bound means any holder made from it extends the base message
     * view holder.
     */
    private Class<? extends JKIMBaseMessageViewHolder<? extends IJKIMMessage>> clazz;
    private boolean isSender;
    private int resourceId;
    private int viewType;

    public JKIMCustomMsgConfig(int viewType, int resourceId, boolean isSender, Class<? extends JKIMBaseMessageViewHolder<? extends IJKIMMessage>> clazz) {
        this.viewType = viewType;
        this.resourceId = resourceId;
        this.isSender = isSender;
        this.clazz = clazz;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Class<? extends JKIMBaseMessageViewHolder<? extends IJKIMMessage>> getClazz() {
        return clazz;
    }

    public boolean getIsSender() {
        return isSender;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setClazz(Class<? extends JKIMBaseMessageViewHolder<? extends IJKIMMessage>> clazz) {
        this.clazz = clazz;
    }

    public void setIsSender(boolean isSender) {
        this.isSender = isSender;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }


    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Mutable fluent builder: each setter returns this so calls chain, and every build call makes
     * a new config from the current values, so one builder can produce several configs.
     */
    public static class Builder {
        private Class<? extends JKIMBaseMessageViewHolder<? extends IJKIMMessage>> clazz;
        private boolean isSender;
        private int resourceId;
        private int viewType;

        public JKIMCustomMsgConfig build() {
            return new JKIMCustomMsgConfig(viewType, resourceId, isSender, clazz);
        }

        public Builder setClass(Class<? extends JKIMBaseMessageViewHolder<? extends IJKIMMessage>> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder setIsSender(boolean isSender) {
            this.isSender = isSender;
            return this;
        }

        public Builder setResourceId(int resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder setViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }
    }
}
