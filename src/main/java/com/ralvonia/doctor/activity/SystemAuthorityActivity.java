/*
 * Lists four permission groups (location, camera, photo storage and microphone) with whether each
 * is currently granted, as reported by PermissionManager. initViews builds the list once and hands
 * it to the adapter. Every later onResume rebuilds it and pushes it to the adapter, so grants
 * changed on other screens show up on return. Tapping a row opens AuthorityDetailActivity with the
 * row position and its on/off state.
 */
package com.ralvonia.doctor.activity;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralvonia.doctor.R;
import com.ralvonia.doctor.entity.AuthorityBean;

import androidx.annotation.StringRes;

import app.base.presenter.Presenter;
import com.ralvonia.doctor.activity.adapter.AuthorityListAdapter;
import app.ui.recycler.listener.ItemClickListener;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import app.core.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/***
 *
 *  系统权限列表
 *
 */
public class SystemAuthorityActivity extends BaseTitleBarActivity {
    @BindView(R.id.authorityRV)
    public RecyclerView authorityRV;

    /**
     * Created in initViews; stays null until then, which onResume guards against.
     */
    private AuthorityListAdapter adapter;
    /**
     * Skips the rebuild in onResume the first time, since the list was just built in initViews.
     */
    private boolean firstLoad = true;
    /**
     * The same list instance goes to the adapter constructor and later to setDatas, and it is
     * refilled in place.
     */
    private List authorities = new ArrayList<>();

    /**
     * Rebuilds the four entries from live permission checks. The entries' order sets the positions
     * passed on click: 0 location, 1 camera, 2 photos, 3 microphone.
     */
    private void loadAuthorities() {
        // Clearing first keeps the list at four entries; otherwise each rebuild would add four
        // more.
        if (!authorities.isEmpty()) {
            authorities.clear();
        }
        // Location and photo storage each check two permissions in one call, so each row shows a
        // single combined result.
        AuthorityBean locationAuthorityBean = createAuthority(R.string.authority_name_location,
                R.string.authority_location_des, PermissionManager.hasPermissions(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
        AuthorityBean cameraAuthorityBean = createAuthority(R.string.authority_name_camera,
                R.string.authority_camera_des, PermissionManager.hasPermissions(this,
                        Manifest.permission.CAMERA));
        AuthorityBean albumAuthorityBean = createAuthority(R.string.authority_name_photo, R.string.authority_photo_des,
                PermissionManager.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE));
        AuthorityBean microphoneAuthorityBean = createAuthority(R.string.authority_name_microphone,
                R.string.authority_microphone_des,
                PermissionManager.hasPermissions(this, Manifest.permission.RECORD_AUDIO));
        authorities.add(locationAuthorityBean);
        authorities.add(cameraAuthorityBean);
        authorities.add(albumAuthorityBean);
        authorities.add(microphoneAuthorityBean);
    }

    /**
     * Builds one row: resolves the name and description string resources and stores the granted
     * flag as the switch state.
     */
    private AuthorityBean createAuthority(@StringRes int name, @StringRes int des, boolean isOpen) {
        AuthorityBean authorityBean = new AuthorityBean();
        authorityBean.setAuthorityName(getString(name));
        authorityBean.setAuthorityDes(getString(des));
        authorityBean.setAuthoritySwitch(isOpen);
        return authorityBean;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setLeftIconFontSizeAndColor(ScreenUtils.dpToPx(this, 17.0F),
                getResources().getColor(R.color.color_1e9bff));
        authorityRV.setLayoutManager(new LinearLayoutManager(this));
        loadAuthorities();
        adapter = new AuthorityListAdapter(this, authorities);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, View itemView, RecyclerView.ViewHolder holder, int position, Object item) {
                AuthorityBean authorityBean = (AuthorityBean) item;
                // A null item is reported with a toast and the tap is ignored.
                if (authorityBean == null) {
                    ToastUtils.show(SystemAuthorityActivity.this, "获取权限信息失败");
                    return;
                }
                // Passes the row index and current switch state; the index follows the add order
                // in loadAuthorities.
                AuthorityDetailActivity.start(SystemAuthorityActivity.this, position, authorityBean.isAuthoritySwitch());
            }
        });
        authorityRV.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds only on resumes after the first one.
        if (!firstLoad) {
            loadAuthorities();
            // The null checks keep this safe if a resume happens before the views and adapter are
            // set up.
            if (authorityRV != null && adapter != null) {
                adapter.setDatas(authorities);
            }
        }
        // Cleared after the first resume, so every later resume refreshes the permission states.
        firstLoad = false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_system_authority;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.system_authority_text;
    }
}
