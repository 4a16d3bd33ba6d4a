/*
 * Shows the images of one folder in a grid, lets the user select some, and finishes with their
 * paths under IMAGE_PATH as RESULT_OK. The folder id from the Intent drives a presenter query.
 * displayImages then builds the adapter from the results, together with the request code and the
 * paths already held in pickerInfo. Confirmation comes either from the title bar button or from
 * the callback handed to the adapter.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.activity.TitleBarActivity;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.ralvonia.sdk.imagepicker.adapter.ImagePickerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import com.ralvonia.sdk.imagepicker.contract.ImagePickerContract;
import com.ralvonia.sdk.imagepicker.presenter.ImagePickerPresenter;

import java.util.ArrayList;

public class ImagePickerActivity extends TitleBarActivity<ImagePickerContract.Presenter> implements ImagePickerContract.View {

    @Autowired(name = "IMAGE_PICKER_INFO")
    public ImagePickerInfo pickerInfo;

    @BindView(R2.id.grid_view)
    public GridView gridView;

    private ImagePickerAdapter adapter;

    private String folderId;

    @Override
    public int getTitleResId() {
        return R.string.ip_pick_image;
    }

    @Override
    public int getLayout() {
        return R.layout.ip_activity_image_picker;
    }

    @Override
    public void initData() {
        ARouter.getInstance().inject(this);
        folderId = getIntent().getStringExtra(ImageFolderActivity.EXTRA_FOLDER_ID);
        // Without a folder id there is nothing to query, so the screen cancels and returns before
        // the presenter is called.
        if (TextUtils.isEmpty(folderId)) {
            cancel();
            return;
        }
        presenter.queryImagesWithFolder(folderId);
    }

    //选择的图片, 是否直接回传
    @Override
    public void initViews() {
        super.initViews();
        // Only a request code other than 1 gets the confirm text. For example, 9 shows it and 1
        // does not.
        if (pickerInfo.getRequestCode() != 1) {
            titleBar.setRightContent("确定");
        }
    }

    @Override
    public ImagePickerContract.Presenter getPresenter() {
        return new ImagePickerPresenter(this);
    }

    @Override
    public void displayImages(ArrayList<String> data) {
        adapter = new ImagePickerAdapter(this, pickerInfo.getRequestCode(), pickerInfo
            .getImagePaths(), data, () -> confirmSelection());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(adapter);
        // The confirm listener is attached only here, once the adapter exists, because
        // confirmSelection reads the adapter's selected paths.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick(view);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        confirmSelection();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shared by the title bar button and the adapter callback. When this screen was launched from
     * ImageFolderActivity, that activity's onActivityResult forwards this result onward.
     */
    private void confirmSelection() {
        ArrayList<String> imagePaths = adapter.getSelectedPaths();
        Intent intent = new Intent();
        intent.putExtra("IMAGE_PATH", imagePaths);
        setResult(RESULT_OK, intent);
        finish();
    }
}
