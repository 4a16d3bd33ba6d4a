/*
 * Landscape variant of the live header: the parent constructor inflates the layout returned by the
 * getLayout override, and then this constructor hides the dynamics logo and lets callers hide the
 * left block.
 */
package com.ralvonia.live.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvonia.live.R;

public class LandScapeLiveHeadView extends LiveHeaderView {

    public LandScapeLiveHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has inflated and bound the views, so dynamicsLogoIV is already
        // assigned.
        dynamicsLogoIV.setVisibility(GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.land_scape_live_header_view;
    }

    /**
     * 横屏是否显示左边控件
     * @param isHide 为 true 时隐藏左边控件
     */
    public void setHeaderLeftVisible(boolean isHide) {

        headLeftLL.setVisibility(isHide ? GONE : VISIBLE);

    }
}
