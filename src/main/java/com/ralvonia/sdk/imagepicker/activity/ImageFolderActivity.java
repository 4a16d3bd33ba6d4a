/*
 * Lists the image folders supplied by the presenter, hands the tapped folder to
 * ImagePickerActivity, then relays the picked paths back to its own caller. The presenter is asked
 * for folders once the base onCreate has run, and the list is filled through displayImageFolder. A
 * tap starts the picker for a result, and onActivityResult finishes this screen with the paths
 * only when that picker returns OK. Backing out, or starting with a selection count that already
 * reaches the request code, ends with RESULT_CANCELED.
 */
package com.ralvonia.sdk.imagepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralvonia.activity.TitleBarActivity;
import com.ralvonia.imagepicker.ImagePickerInfo;
import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;
import com.ralvonia.sdk.imagepicker.adapter.ImageFolderAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.ralvonia.sdk.imagepicker.contract.ImageFolderContract;
import com.ralvonia.sdk.imagepicker.modle.ImageFolder;
import com.ralvonia.sdk.imagepicker.presenter.ImageFolderPresenter;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderActivity extends TitleBarActivity<ImageFolderContract.Presenter>
        implements ImageFolderContract.View, AdapterView.OnItemClickListener {

    public static final String EXTRA_FOLDER_ID = "FOLDER_ID";

    @Autowired(name = "IMAGE_PICKER_INFO")
    public ImagePickerInfo pickerInfo;

    @BindView(R2.id.lv_image_group)
    public ListView lvImageGroup;
    @BindView(R2.id.progress_bar)
    public ProgressBar progressBar;

    private ImageFolderAdapter adapter;

    @Override
    public int getTitleResId() {
        return R.string.ip_pick_image;
    }

    @Override
    public int getLayout() {
        return R.layout.ip_activity_image_group;
    }

    @Override
    public void initData() {
        // Injection must run first, because the checks below read pickerInfo.
        ARouter.getInstance().inject(this);
        if (pickerInfo.getImagePaths() == null) {
            pickerInfo.setImagePaths(new ArrayList<String>());
        }
        // The count of already selected paths is compared with the request code. With a request
        // code of 9 and 9 paths already chosen, the screen cancels at once.
        if (pickerInfo.getImagePaths().size() >= pickerInfo.getRequestCode()) {
            cancel();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setOnReturnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter = new ImageFolderAdapter(this);
        lvImageGroup.setAdapter(adapter);
        lvImageGroup.setOnItemClickListener(this);
    }

    @Override
    public ImageFolderContract.Presenter getPresenter() {
        return new ImageFolderPresenter(this);
    }

    @Override
    public void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayImageFolder(List<ImageFolder> data) {
        adapter.setFolders(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //来源相册, 直接返回选择的图片
        if (requestCode == ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY.getChannelCode()
            && resultCode == RESULT_OK) {
            // Any other request code, or a cancelled picker, falls through and leaves the folder
            // list open so another folder can be chosen. On OK, the path list is copied unchanged
            // into a fresh Intent under the same key.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("IMAGE_PATH",
                data.getStringArrayListExtra("IMAGE_PATH"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses presenter right after super.onCreate, so the base class must have it ready by then.
        // The folders arrive later through displayImageFolder.
        presenter.getImageFolders(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the whole pickerInfo and the tapped folder's bucket id. The gallery channel code
        // is used as the request code so that onActivityResult can recognise the reply.
        Intent intent = new Intent(this, ImagePickerActivity.class);
        intent.putExtra("IMAGE_PICKER_INFO", pickerInfo);
        intent.putExtra(ImageFolderActivity.EXTRA_FOLDER_ID, adapter.getItem(position).getBucketId());
        startActivityForResult(intent, ImagePickerInfo.PickMode.CHOOSE_FROM_GALLERY
            .getChannelCode());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
