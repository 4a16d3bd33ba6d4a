/*
 * Shows a full-screen share sheet over a translucent backdrop and sends one prepared ShareUrl to
 * ThirdPlatformApi for the platform the user taps. Both constructors build that ShareUrl once from
 * a title, text, page URL and picture. initViews then inflates share_view and routes each button's
 * clicks to onClick, which shares, dismisses, or does both.
 */
package com.ralvonia.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvonia.api.thirdplatform.Platform;
import com.ralvonia.api.thirdplatform.ThirdPlatformApi;
import com.ralvonia.api.thirdplatform.model.ShareImage;
import com.ralvonia.api.thirdplatform.model.ShareUrl;
import com.ralvonia.doctor.R;
import com.umeng.socialize.controller.UMSocialService;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener{
    private Activity activity;
    private final String tag = "SharePopupWindow";

    private ShareUrl shareUrl;

    private ImageView weixinIcon;
    private ImageView friendsIcon;
    private ImageView closeIcon;
    private View dismissView;
    private LinearLayout shareBackground;
    private LinearLayout weixinButton;
    private LinearLayout friendsButton;
    private TextView cancelButton;
    private ImageView cancelIcon;


    /**
     * The form the legacy screens use, which handed in their umeng share service: the page is
     * shared the same way, with the app icon as its picture.
     */
    public SharePopupWindow(Activity activity, UMSocialService socialService, String title, String text, String shareUrl){
        this(activity, title, text, shareUrl, null);
    }

    public SharePopupWindow(Activity activity, String title, String text, String shareUrl,String imgUrl){
        this.activity = activity;
        ShareImage shareImage;

        // A null or empty image URL falls back to the app icon drawable, so every share carries a
        // picture.
        if(TextUtils.isEmpty(imgUrl)){
            shareImage = new ShareImage(R.drawable.icon);
        }else{
            shareImage = new ShareImage(imgUrl);
        }

        this.shareUrl = new ShareUrl(title,text,shareUrl,shareImage);

        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Outside-touch and focus together let a tap outside the content, or the back key, close
        // the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        initViews();
        // MATCH_PARENT in both directions makes the popup cover the window, so the 0xb0000000
        // backdrop dims everything behind the sheet.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initViews(){
        View view = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        setContentView(view);

        weixinIcon = (ImageView) view.findViewById(R.id.iv_share_view_weixin);
        friendsIcon = (ImageView) view.findViewById(R.id.iv_share_view_friends);
        dismissView = view.findViewById(R.id.btn_click_dismiss);
        shareBackground = (LinearLayout) view.findViewById(R.id.bg_share);
        // An alpha of 220 out of 255 makes the sheet's own background slightly translucent.
        shareBackground.getBackground().setAlpha(220);
        weixinButton = (LinearLayout) view.findViewById(R.id.btn_weixin);
        friendsButton = (LinearLayout) view.findViewById(R.id.btn_friends);
        cancelButton = (TextView) view.findViewById(com.jk.mall.R.id.btn_cancel);

        dismissView.setOnClickListener(this);
        shareBackground.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Taps on the sheet itself are swallowed here so that they do not reach the default
            // branch and close the popup.
            case R.id.bg_share:
                break;
            case R.id.btn_click_dismiss:
                dismiss();
                break;
            case R.id.btn_weixin:
                // Each share button hands the same ShareUrl to a different platform and then
                // closes the sheet.
                ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT, shareUrl);
                dismiss();
                break;
            case R.id.btn_friends:
                ThirdPlatformApi.share(Platform.SharePlatform.WE_CHAT_CIRCLE, shareUrl);
                dismiss();
                break;
            // Any other registered view, such as the cancel button, only closes the popup.
            default:
                dismiss();
                break;
        }


    }
}
