/*
 * Shows a full-screen share sheet that sends one link, built from HnShareInfo, to two share
 * platforms through ThirdPlatformApi. The constructor turns the info into a ShareUrl and only then
 * inflates and binds the layout, so a null activity or info leaves a popup with no content and no
 * share target. Taps on the container or cancel views dismiss the popup, and each share button
 * shares and then dismisses. unbindViews releases the bindings once the caller is done.
 */
package com.ralvonia.healthnews.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvonia.api.thirdplatform.model.ShareImage;
import com.ralvonia.api.thirdplatform.model.ShareUrl;
import com.ralvonia.healthnews.R;
import com.ralvonia.healthnews.R2;
import com.ralvonia.healthnews.model.HnShareInfo;

import app.context.ContextManager;
import com.ralvonia.api.thirdplatform.Platform;
import com.ralvonia.api.thirdplatform.ThirdPlatformApi;

/**
 * Description:分享弹框
 */
public class HnSharePopWindow extends PopupWindow {

    /*==========================================================================
    变量
    ==========================================================================*/

    private Activity  activity; // 上下文对象
    /**
     * Null unless the constructor received both arguments; the share handlers only exist when it
     * is set, since the layout is bound in the same branch.
     */
    private ShareUrl  shareUrl;// 分享链接
    private Unbinder unbinder;

    public HnSharePopWindow(Activity activity, HnShareInfo shareInfo) {
        super(activity);
        this.activity = activity;
        if (activity != null && shareInfo != null) {
            ShareImage shareImage;
            // A missing or empty head image falls back to a bundled icon: roleType 2 picks
            // hn_share_icon_doctor, and any other value picks hn_share_icon_patient.
            if (TextUtils.isEmpty(shareInfo.getHeadImg())) {
                shareImage = shareInfo.getRoleType() == 2 ? new ShareImage(R.mipmap.hn_share_icon_doctor)
                        : new ShareImage(R.mipmap.hn_share_icon_patient);
            } else {
                shareImage = new ShareImage(shareInfo.getHeadImg());
            }
            shareUrl = new ShareUrl(shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getShareUrl(), shareImage);
            initContentView();
        }
    }

    public void unbindViews() {
        // The null check and reset make repeat calls do nothing.
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 初始化View
     */
    public void initContentView() {
        // Inflates with the context from ContextManager rather than the activity, and with no
        // parent, so the root's layout params from the XML are not applied.
        View contentView = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.hn_pop_share_layout, null);
        unbinder = ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT in both directions; showAsDropDown may replace the height on newer
        // platforms.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showAtBottom(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 关闭弹框
     */
    @Override
    @OnClick({R2.id.container, R2.id.cancelTV})
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 分享微信好友
     */
    @OnClick(R2.id.shareWeChatTV)
    public void onShareWeChatTVClicked() {
        ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT, shareUrl);
        // Dismisses right after handing the link to the share call.
        dismiss();
    }

    /**
     * 分享微信朋友圈
     */
    @OnClick(R2.id.shareMoment)
    public void onShareMomentClicked() {
        ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT_CIRCLE, shareUrl);
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height becomes the space below the anchor's visible bottom edge: a 2340 px screen
            // with the anchor ending at 300 leaves 2040 px; before N the MATCH_PARENT height
            // stays.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Giving contentContainer its own listener makes it consume its taps, so they do nothing
     * rather than reaching a view below it.
     */
    @OnClick(R2.id.contentContainer)
    public void nothing() {

    }
}
