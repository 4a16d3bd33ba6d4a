/*
 * Portrait variant of the floating live-room controls: tapping the comment bar opens an
 * InputDialog instead of an inline field, and the config button opens a list popup. The dialog
 * reports two things back: the typed message, which sendCommentMessage posts, and a value used to
 * move the message list's bottom margin. initData must record the list's normal bottom margin
 * before the dialog can report any margin.
 */
package com.ralvonia.live.fragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import cn.ralvonia.api.utils.LogUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.dialog.InputDialog;
import com.ralvonia.live.model.LiveMessage;

import app.account.AccountService;
import app.context.ContextManager;
import app.live.popup.ConfigPopup;
import app.util4.AnalyticsTracker;
import app.util.ToastUtils;

/**
 * 包含一系列可以悬浮在直播间上的讨论
 */
public class LiveFloatButtonPortraitFragment extends LiveFloatButtonFragment {

    /**
     * The message list's bottom margin from the layout, captured in initData and restored whenever
     * the dialog reports 0.
     */
    private int normalBottomMargin;


    /**
     * Banned users get a toast and nothing is sent, and logged-out users get nothing at all;
     * otherwise the message shows locally at once and goes to the presenter only if one exists.
     */
    private void sendCommentMessage(String message) {
        if (commentDisabled) {
            ToastUtils.show(ContextManager.getContext(), "您已被禁言");
            return;
        }
        if (AccountService.getInstance2().isLoggedIn()) {
            messageAdapter.addMessage(new LiveMessage(
                    AccountService.getInstance2().getUserInfo().getNickname(), message));
            if (presenter != null) {
                presenter.sendChatMessage(message);
            }
        }
    }

    private void adjustMessageListMargin(int value) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mMessageListRV.getLayoutParams();
        // Example with a normal margin of 16: value 600 sets 600; a later 650 is ignored because
        // the margin is no longer 16; value 0 restores 16, after which the next non-zero value
        // applies.
        if (value == 0) {
            lp.bottomMargin = normalBottomMargin;
        } else {
            if (lp.bottomMargin == normalBottomMargin) {
                int location[] = new int[2];
                mMessageListRV.getLocationOnScreen(location);
                lp.bottomMargin = value;

            }
        }
        // The params are reassigned and a layout requested so the new margin takes effect.
        mMessageListRV.setLayoutParams(lp);
        mMessageListRV.invalidate();
        mMessageListRV.requestLayout();
    }

    @Override
    public void hideMessageList() {
        super.hideMessageList();
        if (commentTV != null) {
            commentTV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_fragment_live_portrait_float_decoration;
    }

    @Override
    public void initData() {
        super.initData();
        normalBottomMargin = ((ConstraintLayout.LayoutParams) mMessageListRV.getLayoutParams()).bottomMargin;
        LogUtils.d("mMessageListNormalMarginBottom = " + normalBottomMargin);
    }

    @OnClick(R2.id.commentTV)
    public void onCommentClick() {
        // Logged-out users are sent to login instead of being shown the dialog.
        if (AccountService.getInstance2().isLoggedIn()) {
            InputDialog dialog = new InputDialog(getActivity(), message ->
                    sendCommentMessage(message),
                    value -> adjustMessageListMargin(value));
            dialog.show();
        } else {
            AccountService.getInstance2().navigateToLogin();
        }
    }

    @OnClick(R2.id.configIV)
    public void onConfigClick() {
        // Null or empty configs make the button a no-op, with no analytics event.
        if (liveModel.getConfigs() == null || liveModel.getConfigs().size() == 0) {
            return;
        }
        AnalyticsTracker.trackLiveDetailClick(liveModel.getDoctorId(),
                liveModel.getLiveTitle(), liveModel.getLiveId(), "发现更多");
        ConfigPopup configPopup = new ConfigPopup(getActivity(), liveModel.getConfigs());
        configPopup.showAtBottom(configIV);
    }
}
