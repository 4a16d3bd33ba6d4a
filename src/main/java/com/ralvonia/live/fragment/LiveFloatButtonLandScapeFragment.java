/*
 * Landscape variant of the floating live-room controls: an inline comment field with a send
 * button, a config button opening a grid popup, a watermark image and a full-screen tap area that
 * shows or hides the overlay. initData runs after the view fields are bound; it wires the editor
 * action, records whether the config button starts hidden, subscribes to taps and loads the
 * watermark from liveModel. Sending goes through sendMessage from either the send button or the
 * keyboard's send action. Login state gates both the input overlay and whether a message is
 * posted.
 */
package com.ralvonia.live.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveMessage;
import com.ralvonia.live.view.LandScapeLiveHeadView;

import app.account.AccountService;
import app.context.ContextManager;
import app.loginflow.LoginHelper;
import g.w.imageloader.ImageRequest;
import app.live.popup.GridConfigPopup;
import app.util4.AnalyticsTracker;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 包含一系列可以悬浮在直播间上的讨论
 */


public class LiveFloatButtonLandScapeFragment extends LiveFloatButtonFragment {

    /**
     * Starts true, and toggleControlsVisibility reads it before flipping, so the first tap makes
     * the listed controls GONE and the second makes them VISIBLE again.
     */
    private boolean controlsHidden = true;
    /**
     * Captured once in initData from configIV's starting visibility; while true, the tap toggle
     * never touches configIV, so a config button that starts hidden stays hidden.
     */
    private boolean configHidden;

    @BindView(R2.id.commentTV)
    public EditText commentET;
    @BindView(R2.id.sendTV)
    public TextView sendTV;
    @BindView(R2.id.inputContainer)
    public View inputContainer;
    @BindView(R2.id.inputDefence)
    public View inputDefence;
    @BindView(R2.id.landscapeLiveCL)
    public View landscapeLiveCL;
    @BindView(R2.id.landscapeDynamicsLogoIV)
    public ImageView landscapeDynamicsLogoIV;

    /**
     * Consumes only the IME send action by routing it to sendMessage; any other action returns
     * false and gets the editor's default handling.
     */
    private boolean onCommentEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            return true;
        }
        return false;
    }

    /**
     * Every listed view gets its visibility from the flag as it was before the flip, and
     * setHeaderLeftVisible receives that flag itself: with the flag true the views go GONE and the
     * header is passed true, then the flag flips for the next tap.
     */
    private void toggleControlsVisibility(Void aVoid) {
        ((LandScapeLiveHeadView) liveHeaderView).setHeaderLeftVisible(controlsHidden);
        mHeartLayout.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
        if (!configHidden) {
            configIV.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
        }
        inputContainer.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
        mMessageListRV.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
        shareIV.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);
        landscapeDynamicsLogoIV.setVisibility(controlsHidden ? View.GONE : View.VISIBLE);

        controlsHidden = !controlsHidden;
    }

    /**
     * Login callback target; the user info is ignored and only the overlay is removed.
     */
    private void hideInputDefence(UserInfo userInfo) {
        inputDefence.setVisibility(View.GONE);
    }

    @Override
    public void setBanned(boolean visible) {
        super.setBanned(visible);
        // Guards calls that arrive while the views aren't bound; banned hides the send button,
        // unbanned shows it.
        if (sendTV == null) {
            return;
        }
        sendTV.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideMessageList() {
        super.hideMessageList();

        if (inputContainer != null) {
            inputContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_fragment_live_landscape_float_decoration;
    }

    @Override
    public void initData() {
        super.initData();

        // A logged-in user reaches the input field directly; otherwise inputDefence stays over it
        // and a tap there goes to onInputDefenceClick.
        if (AccountService.getInstance2().isLoggedIn()) {
            inputDefence.setVisibility(View.GONE);
        }
        commentET.setOnEditorActionListener((v, actionId, event) -> onCommentEditorAction(v, actionId, event));
        configHidden = configIV.getVisibility() == View.GONE;

        // throttleFirst passes the first tap in each one-second window and drops the rest, so a
        // quick double tap doesn't toggle twice; the toggle runs on the main thread because it
        // changes views.
        RxView.clicks(landscapeLiveCL)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> toggleControlsVisibility(aVoid));

        loadWatermark(liveModel.getWatermarkImgUrl());
    }

    public void loadWatermark(String url) {
        // A null or empty URL leaves the logo view as laid out.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageRequest.with(getContext())
                .load(url).into(landscapeDynamicsLogoIV);
    }

    @OnClick(R2.id.configIV)
    public void onConfigClick() {
        // Null or empty configs make the button do nothing, not even log the analytics event.
        if (liveModel.getConfigs() == null || liveModel.getConfigs().size() == 0) {
            return;
        }
        AnalyticsTracker.trackLiveDetailClick(liveModel.getDoctorId(),
                liveModel.getLiveTitle(), liveModel.getLiveId(), "发现更多");
        GridConfigPopup configPopup = new GridConfigPopup(getActivity(), liveModel.getConfigs());
        configPopup.showAtBottom(configIV);
    }

    @OnClick(R2.id.inputDefence)
    public void onInputDefenceClick() {
        // Logged out: run login and remove the overlay from its callback. Logged in: remove it at
        // once.
        if (!AccountService.getInstance2().isLoggedIn()) {
            LoginHelper.loginOrRun(userInfo -> hideInputDefence(userInfo));
        } else {
            inputDefence.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(R2.id.commentTV)
    public void onTextChange(CharSequence s, int start, int before, int count) {
        // Empty text pairs one drawable with opaque black text, while any text gets the other
        // drawable with opaque white; sendMessage's setText(null) also lands here and restores the
        // empty style.
        if (TextUtils.isEmpty(s)) {
            sendTV.setBackground(ContextManager.getContext().getResources().getDrawable(R.drawable.live_bg_send_btn));
            sendTV.setTextColor(0xFF000000);
        } else {
            sendTV.setBackground(ContextManager.getContext().getResources().getDrawable(R.drawable.bj_live_selector_send_comment));
            sendTV.setTextColor(0xFFFFFFFF);
        }
    }

    @OnClick(R2.id.sendTV)
    public void sendMessage() {
        CharSequence input = commentET.getText();
        // An empty field sends nothing and leaves keyboard and focus as they are.
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // The field is cleared and the keyboard dismissed before the ban and login checks, so a
        // banned user still loses the typed text and sees only the toast.
        commentET.setText(null);

        if (getContext() != null) {
            KeyboardUtils.hideSoftInput(getContext(), commentET);
        }
        // Moving focus to the container takes it away from the edit field.
        inputContainer.requestFocus();

        if (commentDisabled) {
            ToastUtils.show(ContextManager.getContext(), "您已被禁言");
            return;
        }

        // Logged-out users fall through with no message posted and no feedback shown.
        if (AccountService.getInstance2().isLoggedIn()) {
            String messageContent = input.toString();
            // The message is echoed into the local list first. The presenter sends it only when
            // presenter is non-null, so otherwise it appears only locally.
            messageAdapter.addMessage(new LiveMessage(
                    AccountService.getInstance2().getUserInfo().getNickname(), messageContent));
            if (presenter != null) {
                presenter.sendChatMessage(messageContent);
            }
        }
    }
}
