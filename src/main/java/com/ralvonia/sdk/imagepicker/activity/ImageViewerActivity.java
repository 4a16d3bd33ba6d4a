/*
 * Pages through the images in previewInfo, starting at its stored position, and is registered
 * under a router path. A non-empty tag replaces the title. The style picks an optional title bar
 * action that either removes or saves the current page. Every exit goes through the overridden
 * finish, which returns previewInfo with RESULT_OK.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.activity.TitleBarActivity;
import com.ralvonia.imagepicker.ImagePreviewInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.ralvonia.ui.widget.IconTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.presenter.Presenter;
import app.imageviewer.pager.NetworkImagePagerAdapter;

@Route(path = "/ImagePicker/Preview")
public class ImageViewerActivity extends TitleBarActivity {

    @Autowired(name = "IMAGE_PREVIEW_INFO")
    public ImagePreviewInfo previewInfo;
    @BindView(R2.id.pager)
    public ViewPager pager;
    private NetworkImagePagerAdapter adapter;

    @Override
    public int getTitleResId() {
        return R.string.ip_image_preview;
    }

    @Override
    public int getLayout() {
        return R.layout.ip_activity_image_viewer;
    }

    @Override
    public void initData() {
        super.initData();
        // Fills previewInfo from the launching Intent's IMAGE_PREVIEW_INFO extra.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        if (!TextUtils.isEmpty(previewInfo.getTag())) {
            titleBar.setTitle(previewInfo.getTag());
        }
        // style 1: remove button, style 2: save button
        if (previewInfo.getStyle() == 1) {
            titleBar.setRightContent(R.string.ip_remove, IconTextView.IconTextType.TEXT);
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // removeImage reports the page to show next. A negative value ends the screen
                    // through finish, so previewInfo is still returned.
                    int selected = adapter.removeImage(pager.getCurrentItem());
                    if (selected < 0) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    pager.setCurrentItem(selected);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (previewInfo.getStyle() == 2) {
            titleBar.setRightContent(R.string.ip_save, IconTextView.IconTextType.TEXT);
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Saves only the page currently shown, and the pager stays where it is.
                    int selected = pager.getCurrentItem();
                    adapter.saveImage(selected);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The listeners above read adapter only when clicked, which is after it is assigned here.
        // setCurrentItem comes after setAdapter so that the start position refers to pages that
        // exist.
        adapter = new NetworkImagePagerAdapter(this, previewInfo.getImagePaths());
        pager.setAdapter(adapter);
        pager.setCurrentItem(previewInfo.getPosition());
    }

    @Override
    public void finish() {
        // Back, the remove action and any other exit all land here. Each returns RESULT_OK with
        // previewInfo, so the caller can read it back under the same key.
        Intent intent = new Intent();
        intent.putExtra("IMAGE_PREVIEW_INFO", previewInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }
}
