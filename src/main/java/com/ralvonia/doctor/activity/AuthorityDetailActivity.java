/*
 * A detail screen for one device permission: location, camera, photo storage or microphone. It is
 * chosen by an int extra, and a boolean extra says whether the permission is already granted.
 * initViews reads both extras, and applyAuthorityType then fills the title, logo, explanation
 * texts and the permission list. If the permission is not granted, applyAuthorityType also shows a
 * dialog that offers to request it. authorityOpen is shared state: requestPermissions updates it
 * from the request outcome, onResume recomputes it from the real permission status, and the
 * settings button reads it to decide between opening system settings and requesting again.
 */
package com.ralvonia.doctor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.prescription.dialog.AuthorityDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.base.presenter.Presenter;
import app.network.UrlConfig;
import app.config.domain.ApiUrls;
import app.core.permission.PermissionManager;
import app.util.PermissionUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

public class AuthorityDetailActivity extends BaseTitleBarActivity {

    /**
     * Intent extra keys. start writes them and initViews reads them back.
     */
    public static final String EXTRA_AUTHORITY_TYPE     = "extra_authority_type";
    public static final String EXTRA_AUTHORITY_IS_OPEN  = "extra_authority_is_open";

    @BindView(R.id.safetyArrowIV)
    public ImageView safetyArrowIV;
    @BindView(R.id.ensureSafetyTV)
    public TextView  ensureSafetyTV;
    @BindView(R.id.logoIV)
    public ImageView logoIV;
    @BindView(R.id.whyGetInfoTV)
    public TextView  whyGetInfoTV;
    @BindView(R.id.whyGetInfoDesTV)
    public TextView  whyGetInfoDesTV;

    /**
     * Holds one of the TYPE_ constants below. It is set only from the intent in initViews.
     */
    private int       authorityType;
    /**
     * It starts as true, the same default initViews uses when the extra is absent, so no dialog
     * appears unless a caller passes false.
     */
    private boolean   authorityOpen = true;
    /**
     * Filled by applyAuthorityType. It is read both by the permission request and by the status
     * check in onResume.
     */
    private String[]  permissions;

    /**
     * Type codes that callers pass to start. A value outside 0 to 3 matches no case in
     * applyAuthorityType, so the views keep their layout defaults and permissions is never
     * assigned.
     */
    private final int TYPE_LOCATION   = 0;
    private final int TYPE_CAMERA     = 1;
    private final int TYPE_PHOTO      = 2;
    private final int TYPE_MICROPHONE = 3;

    /**
     * Each case sets the same four views and the permission array, then opens the request dialog
     * only when the caller reported the permission as not granted.
     */
    private void applyAuthorityType() {
        switch (authorityType) {

            case TYPE_LOCATION:
                titleBar.setTitle(getString(R.string.location_authority));
                logoIV.setImageResource(R.mipmap.location_logo);
                whyGetInfoTV.setText(getString(R.string.authority_why_location));
                whyGetInfoDesTV.setText(getString(R.string.authority_why_location_des));
                // Location asks for coarse and fine together, so both must be granted for the
                // check in onResume to report it open.
                permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                if (!authorityOpen) {
                    showPermissionDialog(R.string.authority_name_location, R.string.authority_location_des);
                }

                break;

            case TYPE_CAMERA:
                titleBar.setTitle(getString(R.string.camera_authority));
                logoIV.setImageResource(R.mipmap.camera_logo);
                whyGetInfoTV.setText(getString(R.string.authority_why_camera));
                whyGetInfoDesTV.setText(getString(R.string.authority_why_camera_des));
                permissions = new String[]{Manifest.permission.CAMERA};
                if (!authorityOpen) {
                    showPermissionDialog(R.string.authority_name_camera, R.string.authority_camera_des);
                }

                break;

            case TYPE_PHOTO:
                titleBar.setTitle(getString(R.string.photo_authority));
                logoIV.setImageResource(R.mipmap.photo_logo);
                whyGetInfoTV.setText(getString(R.string.authority_why_photo));
                whyGetInfoDesTV.setText(getString(R.string.authority_why_photo_des));
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!authorityOpen) {
                    showPermissionDialog(R.string.authority_name_photo, R.string.authority_photo_des);
                }

                break;

            case TYPE_MICROPHONE:
                titleBar.setTitle(getString(R.string.microphone_authority));
                logoIV.setImageResource(R.mipmap.mike_logo);
                whyGetInfoTV.setText(getString(R.string.authority_why_microphone));
                whyGetInfoDesTV.setText(getString(R.string.authority_why_microphone_des));
                permissions = new String[]{Manifest.permission.RECORD_AUDIO};
                if (!authorityOpen) {
                    showPermissionDialog(R.string.authority_name_microphone, R.string.authority_microphone_des);
                }

                break;
        }
    }

    /**
     * The two string resources fill the dialog. Cancel only closes it, while deleteItem serves as
     * the confirm path and starts the system request.
     */
    private void showPermissionDialog(@StringRes int name, @StringRes int desc) {
        AuthorityDialog authorityDialog = new AuthorityDialog(this, getString(name), getString(desc)) {
            @Override
            public void onCancelAction(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                // The dialog is dismissed first, so the system permission prompt does not appear
                // on top of it.
                requestPermissions();
            }
        };
        authorityDialog.show();
    }

    /**
     * Entry point for other screens. For example, start(activity, 1, false) opens the camera page
     * and shows the request dialog immediately.
     */
    public static void start(Activity activity, int type, boolean isOpen) {
        Intent intent = new Intent(activity, AuthorityDetailActivity.class);
        intent.putExtra(EXTRA_AUTHORITY_TYPE, type);
        intent.putExtra(EXTRA_AUTHORITY_IS_OPEN, isOpen);
        activity.startActivity(intent);
    }

    @OnClick({R.id.ensureSafetyLL, R.id.gotoSettingTV, R.id.privacyPolicyLL})
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.ensureSafetyLL:
                // The explanation text and the arrow icon switch together. The flag flips after
                // the views change, so it always describes the state just drawn.
                if (isSafetyExpanded) {
                    ensureSafetyTV.setVisibility(View.GONE);
                    safetyArrowIV.setImageResource(R.mipmap.hp_btn_arrow_down);
                }
                else {
                    ensureSafetyTV.setVisibility(View.VISIBLE);
                    safetyArrowIV.setImageResource(R.mipmap.hp_btn_arrow_up);
                }
                isSafetyExpanded = !isSafetyExpanded;
                break;
            case R.id.gotoSettingTV:
                // If the permission is already granted, it can only be changed in system settings.
                // Otherwise the app asks for it directly.
                if (authorityOpen) {
                    openAppSettings(this);
                }
                else {
                    requestPermissions();
                }
                break;
            case R.id.privacyPolicyLL:
                String url = UrlConfig.doctorPrivacyUrl;
                // The title argument is empty, so the web page supplies its own title.
                WebviewActivity.launchWithWebTitle(this, "", url, true);
                break;
        }
    }

    /**
     * The callbacks keep authorityOpen in line with the outcome and show a success or failure
     * toast. A cancel by the user counts as a failure as well.
     */
    private void requestPermissions() {
        PermissionUtils.requestPermissions(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void onSuccess() {
                authorityOpen = true;
                ToastUtils.show(AuthorityDetailActivity.this, "申请权限成功！");
            }

            @Override
            public void onError(boolean userCancel) {
                authorityOpen = false;
                ToastUtils.show(AuthorityDetailActivity.this, "申请权限失败！");
            }
        }, permissions);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();

        // A missing extra falls back to the location page and to the granted state.
        authorityType = getIntent().getIntExtra(EXTRA_AUTHORITY_TYPE, TYPE_LOCATION);
        authorityOpen = getIntent().getBooleanExtra(EXTRA_AUTHORITY_IS_OPEN, true);

        titleBar.setLeftIconFontSizeAndColor(ScreenUtils.dpToPx(this, 17),
                getResources().getColor(R.color.color_1e9bff));

        // This must run after the extras are read, because it branches on both fields.
        applyAuthorityType();
    }

    /**
     * False means the explanation text starts collapsed. The first click expands it.
     */
    private boolean isSafetyExpanded = false;

    @Override
    public int getLayout() {
        return R.layout.activity_authority_detail;
    }

    @Override
    public int getTitleRes() {
        // Returning 0 makes the base class skip its title, because applyAuthorityType sets the
        // title from the chosen type.
        return 0;
    }

    @Override
    public Presenter getPresenter() {
        // This screen has no presenter and does its work directly in the activity.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results go on to PermissionUtils after the base handling, so the helper used by
        // requestPermissions receives them.
        PermissionUtils.onActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Same forwarding as above, for runtime permission results.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        // The recomputed flag decides what the settings button does the next time it is clicked.
        super.onResume();
        // 关于权限跳转回来，重新判断
        authorityOpen = PermissionManager.hasPermissions(this, permissions);
    }
}
