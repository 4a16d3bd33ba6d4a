// Stand-in for the Shanyan one-click login SDK (com.chuanglan.shanyan_sdk), which cannot be had here: the auth-page look. The stand-in
// never shows that page, so the values are accepted and not kept.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {

    public static class Builder {
        public Builder setNavColor(int color) { return this; }
        public Builder setNavReturnBtnOffsetX(int offset) { return this; }
        public Builder setNavReturnBtnHeight(int dp) { return this; }
        public Builder setNavReturnBtnWidth(int dp) { return this; }
        public Builder setNavReturnImgPath(Drawable image) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavTextSize(int sp) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(Drawable image) { return this; }
        public Builder setNumFieldOffsetY(int dp) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setSloganOffsetY(int dp) { return this; }
        public Builder setShanYanSloganHidden(boolean hidden) { return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setLogBtnImgPath(Drawable image) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setUncheckedImgPath(Drawable image) { return this; }
        public Builder setCheckedImgPath(Drawable image) { return this; }
        public Builder setPrivacyOffsetBottomY(int dp) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        /**
         * The view is not added and the listener is never called, so a custom view shows nothing
         * and no click reaches the app here, unlike the SDK, which puts the view on its auth page.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, ShanYanCustomInterface listener) { return this; }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
