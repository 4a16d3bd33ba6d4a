/*
 * Shows a bottom sheet that lets the user open a destination address in one of two map apps, or
 * cancel. The constructor takes the list of offered map codes and the address. initView hides each
 * map row whose code is missing from a non-empty list. onClick passes the address to MapUtil for
 * the chosen app and then closes. onCreateView and onStart place the window at the bottom, full
 * width and as tall as its content, with a transparent background, and the other overrides forward
 * lifecycle events to the Sensors Data tracking helpers.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import androidx.annotation.Nullable;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.utils.MapUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MapSelectDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Codes of the offered map apps: "gd" shows the tv_map_gaode row and "bd" the tv_map_baidu
     * row.
     */
    private ArrayList<String> mapList;
    private String mAddress;//目的地地址
    private TextView mTvMapGaode;
    private TextView mTvMapBaidu;
    private TextView mTvMapCancle;
    private View mDialog;


    /**
     * Either argument may be null. A null list leaves both map rows as the layout defines them,
     * and an empty address makes the map rows only close the dialog.
     */
    public MapSelectDialog(ArrayList<String> mapList, String mAddress) {
        this.mapList = mapList;
        this.mAddress = mAddress;
    }


    private void initView(View view) {
        mTvMapGaode = view.findViewById(R.id.tv_map_gaode);
        mTvMapGaode.setOnClickListener(this);
        mTvMapBaidu = view.findViewById(R.id.tv_map_baidu);
        mTvMapBaidu.setOnClickListener(this);
        mTvMapCancle = view.findViewById(R.id.tv_map_cancle);
        mTvMapCancle.setOnClickListener(this);
        // A null or empty list skips both checks, so both rows keep their layout visibility; for
        // example, a list of just "bd" hides tv_map_gaode and shows tv_map_baidu.
        if (mapList != null && mapList.size() > 0) {
            if ((mapList.contains("gd"))) {
                mTvMapGaode.setVisibility(View.VISIBLE);
            } else {
                mTvMapGaode.setVisibility(View.GONE);

            }
            if ((mapList.contains("bd"))) {
                mTvMapBaidu.setVisibility(View.VISIBLE);
            } else {
                mTvMapBaidu.setVisibility(View.GONE);

            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_map_gaode) {
            LogUtils.e("gaode");
            //高德地图
            if (!TextUtils.isEmpty(mAddress)) {
                MapUtil.openGaoDeMap(mAddress, getActivity());

            }
            dismiss();
        } else if (v.getId() == R.id.tv_map_baidu) {
            LogUtils.e("baidu");
            //百度地图
            if (!TextUtils.isEmpty(mAddress)) {
                MapUtil.openBaiDuMap(mAddress, getActivity());
            }
            dismiss();

        } else if (v.getId() == R.id.tv_map_cancle) {

            dismiss();
        }
        // Every click is tracked, cancel included, after the dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is used as a plain embedded view, and window setup
        // is skipped in that case.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // An outside tap closes this dialog, and the back key is not intercepted, unlike the
            // other dialogs here.
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Anchors the window to the bottom edge at full width.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        mDialog = inflater.inflate(R.layout.essc_dialog_mapselect, container);
        initView(mDialog);

        return mDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Applied again in onStart, once the dialog window is shown: height fits the content,
            // and the transparent background means only the inflated layout's own drawing is
            // visible.
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.transparent));
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
