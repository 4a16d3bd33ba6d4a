/*
 * Parcelable set of title bar and page-loading options read by X5WebViewActivity and
 * DocReaderActivity, which receive it as an intent extra under EXTRA_KEY. defaultConfig supplies
 * fixed fallback values, and Builder assembles a config in which the icon color and icon font size
 * inherit the title values when left at zero. The web activity reads the public fields directly as
 * well as through the getters.
 */
package com.ralvonia.x5;

import android.os.Parcel;
import android.os.Parcelable;

public class X5ActivityConfig implements Parcelable {

    public static final String EXTRA_KEY = "KEY_X5_ACTIVITY_CONFIG";

    /**
     * Whether the loading progress bar appears while a page loads.
     */
    public boolean progressVisible;
    /**
     * When true and the bar is visible, the web activity copies each received page title into the
     * title bar.
     */
    public boolean titleFromWeb;
    public boolean titleBarVisible;
    public int titleColor;
    public int titleFontSize;
    public int iconColor;
    public int iconFontSize;
    public int backgroundColor;

    /**
     * Argument order (colors, then font sizes, then flags) differs from the field declaration
     * order, and callers pass values by position.
     */
    public X5ActivityConfig(int backgroundColor, int titleColor, int iconColor, int titleFontSize, int iconFontSize,
                            boolean titleBarVisible, boolean titleFromWeb, boolean progressVisible) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.iconColor = iconColor;
        this.titleFontSize = titleFontSize;
        this.iconFontSize = iconFontSize;
        this.titleBarVisible = titleBarVisible;
        this.titleFromWeb = titleFromWeb;
        this.progressVisible = progressVisible;
    }

    public static X5ActivityConfig defaultConfig() {
        // The default shows the title bar, takes titles from the page and shows progress; the
        // title and icons share one color and one size.
        return new X5ActivityConfig(-16750891, -1, -1, 45, 45, true, true, true);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public int getIconColor() {
        return iconColor;
    }

    public int getIconFontSize() {
        return iconFontSize;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    public boolean isTitleBarVisible() {
        return titleBarVisible;
    }

    public boolean isTitleFromWeb() {
        return titleFromWeb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes five ints, then three flags as one byte each (1 or 0); the Parcel constructor reads
     * them back in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.backgroundColor);
        parcel.writeInt(this.titleColor);
        parcel.writeInt(this.iconColor);
        parcel.writeInt(this.titleFontSize);
        parcel.writeInt(this.iconFontSize);
        parcel.writeByte((byte) (this.titleBarVisible ? 1 : 0));
        parcel.writeByte((byte) (this.titleFromWeb ? 1 : 0));
        parcel.writeByte((byte) (this.progressVisible ? 1 : 0));
    }

    public X5ActivityConfig(Parcel in) {
        this.backgroundColor = in.readInt();
        this.titleColor = in.readInt();
        this.iconColor = in.readInt();
        this.titleFontSize = in.readInt();
        this.iconFontSize = in.readInt();
        // Any nonzero byte reads back as true.
        this.titleBarVisible = in.readByte() != 0;
        this.titleFromWeb = in.readByte() != 0;
        this.progressVisible = in.readByte() != 0;
    }

    public static final Creator<X5ActivityConfig> CREATOR = new Creator<X5ActivityConfig>() {
        @Override
        public X5ActivityConfig createFromParcel(Parcel in) {
            return new X5ActivityConfig(in);
        }

        @Override
        public X5ActivityConfig[] newArray(int size) {
            return new X5ActivityConfig[size];
        }
    };


    /**
     * Unset ints stay 0 and progressVisible stays false, unlike defaultConfig, which shows
     * progress; titleBarVisible and titleFromWeb start as true.
     */
    public static class Builder {

        private boolean titleBarVisible = true;
        private boolean titleFromWeb = true;
        public boolean progressVisible;
        private int titleColor;
        private int iconColor;
        private int backgroundColor;
        private int titleFontSize;
        private int iconFontSize;

        /**
         * Zero counts as unset for iconColor and iconFontSize. For example, titleColor(-1) with no
         * iconColor call yields iconColor -1, and titleFontSize(40) with iconFontSize(0) yields an
         * icon size of 40. An explicit 0 therefore cannot be kept for either. Other fields pass
         * through as set, including a background color of 0.
         */
        public X5ActivityConfig build() {

            X5ActivityConfig config = new X5ActivityConfig(backgroundColor, titleColor,
                    iconColor == 0 ? titleColor : iconColor,
                    titleFontSize, iconFontSize == 0 ? titleFontSize : iconFontSize, titleBarVisible, titleFromWeb,
                    progressVisible);

            return config;
        }

        /**
         * 设置TitleBar是否显示， 默认true
         */
        public Builder titleBarVisible(boolean titleBarVisible) {
            this.titleBarVisible = titleBarVisible;
            return this;
        }

        /**
         * 是否根据获取到的H5的标题来设置 TitleBar的文字， 默认true
         */
        public Builder titleFromWeb(boolean titleFromWeb) {
            this.titleFromWeb = titleFromWeb;
            return this;
        }



        /**
         * 是否显示加载进度条, 默认为false
         */
        public Builder progressVisible(boolean progressVisible) {
            this.progressVisible = progressVisible;
            return this;
        }

        /**
         * TitleBar标题颜色
         */
        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * TitleBar 按钮颜色，如果不设置，与标题颜色相同
         */
        public Builder iconColor(int iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        /**
         * TitleBar背景颜色
         */
        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 标题字体大小
         */
        public Builder titleFontSize(int titleFontSize) {
            this.titleFontSize = titleFontSize;
            return this;
        }

        /**
         * TitleBar按钮字体大小，如果不设置，与标题字体大小相同
         */
        public Builder iconFontSize(int iconFontSize) {
            this.iconFontSize = iconFontSize;
            return this;
        }

    }
}
