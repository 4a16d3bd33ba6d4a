/*
 * Holds the settings for one kind of chat list row: a view type number, a layout resource id, an
 * enabled flag and the view holder class that renders it. A config comes from the constructor or
 * from the fluent Builder, and every field stays changeable through its setter afterwards.
 */
package app.chat.list;

import com.ralvonia.imkit.model.IJKIMMessage;

public class ChatConfig {

    private int                                                             viewType;
    private int                                                             layoutRes;
    private boolean                                                         enabled;
    private Class<? extends MessageViewHolder<? extends IJKIMMessage>> viewHolderClass;

    /**
     * Stores the values as given, with no checks, so a null view holder class or a zero layout id
     * is accepted.
     */
    public ChatConfig(int viewType, int layoutRes, boolean enabled, Class<? extends MessageViewHolder<? extends IJKIMMessage>> viewHolderClass) {
        this.viewType = viewType;
        this.layoutRes = layoutRes;
        this.enabled = enabled;
        this.viewHolderClass = viewHolderClass;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Class<? extends MessageViewHolder<? extends IJKIMMessage>> getViewHolderClass() {
        return viewHolderClass;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewHolderClass(Class<? extends MessageViewHolder<? extends IJKIMMessage>> viewHolderClass) {
        this.viewHolderClass = viewHolderClass;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Mutable collector for the four values; each with-method returns the same builder so calls
     * can be chained before build().
     */
    public static class Builder {
        /**
         * A value that is never set keeps the Java default, so build() alone gives view type 0,
         * layout 0, disabled and a null class.
         */
        private int                                                             viewType;
        private int                                                             layoutRes;
        private boolean                                                         enabled;
        private Class<? extends MessageViewHolder<? extends IJKIMMessage>> viewHolderClass;

        public Builder() {
        }

        /**
         * Copies the current values into a new config, so changing the builder later leaves
         * configs already built unchanged.
         */
        public ChatConfig build() {
            return new ChatConfig(this.viewType, this.layoutRes, this.enabled, this.viewHolderClass);
        }

        public Builder withViewHolderClass(Class<? extends MessageViewHolder<? extends IJKIMMessage>> viewHolderClass) {
            this.viewHolderClass = viewHolderClass;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        public Builder withLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder withViewType(int viewType) {
            this.viewType = viewType;
            return this;
        }
    }
}
