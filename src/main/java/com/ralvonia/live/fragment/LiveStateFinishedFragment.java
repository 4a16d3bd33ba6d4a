/*
 * Shows the live-ended layout and adds nothing beyond BaseLiveFragment's empty defaults.
 */
package com.ralvonia.live.fragment;

import com.ralvonia.live.R;

/**
 * 直播结束类
 */
public class LiveStateFinishedFragment extends BaseLiveFragment {

    public static LiveStateFinishedFragment newInstance() {
        return new LiveStateFinishedFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.live_layout_live_end;
    }

}
