/*
 * Bottom popup that shares a live session link to two targets of the third-platform API. create
 * builds it; show inflates and binds the layout, dims the host activity window and slides the
 * popup up. Dismissing, whether by cancel, by a share, or by an outside touch, restores full
 * window alpha. Each share handler assembles a ShareUrl from the LiveModel's fields, the base link
 * and the launcher icon, then dismisses.
 */
package com.ralvonia.live.window;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.api.thirdplatform.model.ShareImage;
import com.ralvonia.api.thirdplatform.model.ShareUrl;
import com.ralvonia.live.R;
import com.ralvonia.live.R2;
import com.ralvonia.live.model.LiveModel;

import androidx.annotation.NonNull;

import app.util.MoneyUtils;

import app.context.ContextManager;
import com.ralvonia.api.thirdplatform.Platform;
import com.ralvonia.api.thirdplatform.ThirdPlatformApi;

public class LiveSharePopupWindow extends PopupWindow {

    private Activity activity;
    private LiveModel liveModel;
    private String shareUrl;
    private ShareImage shareImage;

    private LiveSharePopupWindow(Activity activity, LiveModel liveModel, String shareUrl) {
        super(activity);
        this.activity = activity;
        this.liveModel = liveModel;
        this.shareUrl = shareUrl;
        // The same launcher-icon image is attached to both share payloads.
        shareImage = new ShareImage(R.mipmap.live_icon_launcher);
        initDefaults();
        setAnimationStyle(R.style.bj_live_portrait_window_anim_style);
    }

    private void createContentView() {
        // Inflated with the application-level context from ContextManager rather than the
        // activity.
        View contentView = LayoutInflater.from(ContextManager.getContext()).inflate(R.layout.live_window_share, null);
        setContentView(contentView);
        // Binding wires the three click handlers; because show calls this each time, every show
        // gets a fresh view and fresh bindings.
        ButterKnife.bind(this, contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    public static LiveSharePopupWindow create(Activity activity, LiveModel liveModel, @NonNull String shareUrl) {
        return new LiveSharePopupWindow(activity, liveModel, shareUrl);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1 means fully opaque, so the dim flag is cleared; any other value, such as the
        // 0.7 from show, turns dimming on.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void show(View view) {
        // Keeps the content view from being rebuilt while the popup is visible.
        if (isShowing()) return;
        createContentView();
        setWindowAlpha(0.7f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R2.id.cancelTV})
    public void onCloseClicked() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R2.id.shareMomentTV)
    public void onLlCircleOfFriendsClicked() {
        // The title is the live title, blank when null. The description joins hospital,
        // department, doctor title and doctor name, then a fixed suffix. The link appends source,
        // app and roomId query parameters to shareUrl.
        ShareUrl shareUrl = new ShareUrl(MoneyUtils.nullToEmpty(liveModel.getLiveTitle()),
                String.format("%s%s%s%s医生带来健康科普", MoneyUtils.nullToEmpty(liveModel.getHospitalName()),
                        MoneyUtils.nullToEmpty(liveModel.getDoctorDepartment()), MoneyUtils.nullToEmpty(liveModel.getDoctorTitle()), MoneyUtils.nullToEmpty(liveModel.getDoctorName())),
                this.shareUrl + "?source=android&app=doctor&roomId=" + liveModel.getLiveId(),
                shareImage);
        ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT_CIRCLE, shareUrl);
        dismiss();
    }

    @OnClick(R2.id.shareWeChatTV)
    public void onLlWeChatClicked() {
        // Same payload as the moments share, except that the title wraps the live title in a fixed
        // prefix and the target is the plain WE_CHAT platform.
        ShareUrl shareUrl = new ShareUrl(String.format("康源大咖直播《%s》", MoneyUtils.nullToEmpty(liveModel.getLiveTitle())),
                String.format("%s%s%s%s医生带来健康科普", MoneyUtils.nullToEmpty(liveModel.getHospitalName()),
                        MoneyUtils.nullToEmpty(liveModel.getDoctorDepartment()), MoneyUtils.nullToEmpty(liveModel.getDoctorTitle()), MoneyUtils.nullToEmpty(liveModel.getDoctorName())),
                this.shareUrl + "?source=android&app=doctor&roomId=" + MoneyUtils.nullToEmpty(liveModel.getLiveId()),
                shareImage);
        ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT, shareUrl);
        dismiss();
    }

    private void initDefaults() {
    }
}
