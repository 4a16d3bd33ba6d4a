/*
 * Screen shown to a viewer who was removed from the stage; tapping okTV, its only action, closes
 * the hosting activity.
 */
package com.ralvonia.live.fragment;

import butterknife.OnClick;

import com.ralvonia.live.R;
import com.ralvonia.live.R2;

import app.live.ui.LiveBaseFragment;

/**
 * 描述： 踢下台的观众遇到的问题
 */
public class LiveStateKickedOutFragment extends LiveBaseFragment {

    public static LiveStateKickedOutFragment newInstance() {
        return new LiveStateKickedOutFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_layout_live_kicked_out;
    }

    @OnClick(R2.id.okTV)
    public void onOkClick() {
        // Finishing the activity, not just this fragment, leaves the whole live screen.
        getActivity().finish();
    }
}
