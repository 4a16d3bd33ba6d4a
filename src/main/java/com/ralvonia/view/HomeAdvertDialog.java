/*
 * A prioritized dialog that shows home banners in a RecyclerViewBanner, with a close button. When
 * the base dialog reports its binding is ready, fields are bound with ButterKnife, each page loads
 * its image as it comes into view, and a tap routes that banner's URL through UrlMapRouter and
 * logs an analytics event. Both a banner tap and a close save advertBean's state through
 * BannerUtils whenever advertBean is not null.
 */
package com.ralvonia.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.HomeBannerBean;
import com.ralvonia.view.widget.RecyclerViewBanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.image.BannerUtils;
import g.w.imageloader.ImageRequest;
import app.notify.UrlMapRouter;
import app.analytics.AnalyticsEvents;

import java.util.List;

public class HomeAdvertDialog extends BaseLevelDialog {
    @BindView(R.id.rvbBanner)
    public RecyclerViewBanner rvbBanner;
    @BindView(R.id.closeBtn)
    public ImageButton closeBtn;

    public HomeBannerBean.BannerListBean advertBean;
    public List<HomeBannerBean.BannerListBean> banners;

    public HomeAdvertDialog(@NonNull Context context,
                            List<HomeBannerBean.BannerListBean> banners,
                            HomeBannerBean.BannerListBean advertBean) {
        super(context, R.style.HomeActivityDialog);
        this.banners = banners;
        this.advertBean = advertBean;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_advert;
    }

    @Override
    public int getDefaultLevel() {
        return 2;
    }


    @Override
    public void onBindingReady() {
        // Binding must come before any field is used, and the Unbinder is kept in the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this);

        // A single banner hides the page indicator. The list itself is not checked, so a null list
        // throws here.
        if (banners.size() == 1) {
            rvbBanner.isShowIndicator(false);
        }
        rvbBanner.setRvBannerData(banners);
        rvbBanner.setOnSwitchRvBannerListener((position, rvBannerImage) -> {
            loadBannerImage(position, rvBannerImage);
        });
        rvbBanner.setOnRvBannerClickListener(position -> {
            onBannerClick(position);
        });
    }
    /**
     * The same default image serves as both the loading placeholder and the error image, and
     * corners are rounded with radius 4.
     */
    private void loadBannerImage(int position, AppCompatImageView ivImage) {
        ImageRequest.with(ivImage.getContext())
                .load(banners.get(position).getImageUrl())
                .placeholder(R.drawable.img_pop_default)
                .error(R.drawable.img_pop_default)
                .cornerRadius(4)
                .into(ivImage);
    }

    private void onBannerClick(int position) {
        // The position indexes banners directly; a null entry returns early, without saving state
        // or navigating.
        HomeBannerBean.BannerListBean bannerItem = banners.get(position);
        if (bannerItem == null) {
            return;
        }

        if (advertBean != null) {
            // State is saved before navigating, so a banner tap also marks the advert; the dialog
            // stays open.
            BannerUtils.saveBannerState(advertBean);
        }

        UrlMapRouter.getInstance()
                .jumpToPage(bannerItem.getUrl(), bannerItem.getTitle());

        AnalyticsEvents.trackMessageNotification(3, bannerItem.getUrl());
    }

    @OnClick({R.id.closeBtn})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.closeBtn:
                if (advertBean != null) {
                    BannerUtils.saveBannerState(advertBean);
                }
                // State is saved before dismissing, matching the banner-tap path.
                dismiss();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
