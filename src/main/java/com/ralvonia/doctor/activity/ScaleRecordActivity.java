/*
 * Shows scale records in two tabs and can be opened through its ARouter path. Each tab is a
 * ScaleRecordFragment built for the same doctor id, which is read from the launching intent. A
 * pager adapter holds the fragments in order, and the tab layout takes its labels from it. No
 * presenter is used, so getPresenter returns null.
 */
package com.ralvonia.doctor.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.ralvonia.doctor.R;
import com.ralvonia.fragment.fragment.ScaleRecordFragment;

import app.doctor.contract.NoticeContract;
import com.ralvonia.doctor.activity.adapter.ScaleRecordPagerAdapter;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 量表记录页面
 */
@Route(path = "/doctor/ScaleRecord")
public class ScaleRecordActivity extends BaseTitleBarActivity<NoticeContract.NoticePresenter> {

    /**
     * Intent extra key that callers must use to pass the doctor id.
     */
    public static String doctorIdKey = "doctorId";
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Tab labels, matched to fragments by index: the first label goes with the first fragment
     * added below.
     */
    private String[] tabTitles = new String[]{"待填写", "已填写"};
    private String doctorId;

    @Override
    public void initViews() {
        super.initViews();
        // Is null when the extra is absent, and is passed on unchanged to both fragments.
        doctorId = getIntent().getStringExtra(doctorIdKey);
        titleBar.setLeftIconFontSizeAndColor(ScreenUtils.dpToPx(this, 17.0F),
                getResources().getColor(R.color.color_1e9bff));
        List<Fragment> fragmentList = new ArrayList<>();
        // The two fragments differ only in the first argument, 0 here and 2 below.
        ScaleRecordFragment unfilledFragment = ScaleRecordFragment.newInstance(0, doctorId);
        ScaleRecordFragment filledFragment = ScaleRecordFragment.newInstance(2, doctorId);
        fragmentList.add(unfilledFragment);
        fragmentList.add(filledFragment);
        ScaleRecordPagerAdapter fragmentPageAdapter = new ScaleRecordPagerAdapter(getSupportFragmentManager(), fragmentList, tabTitles);
        viewpager.setAdapter(fragmentPageAdapter);
        // Must follow setAdapter, because the tabs are built from the adapter's pages and titles.
        tablayout.setupWithViewPager(viewpager);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_scale_record;
    }

    @Override
    public NoticeContract.NoticePresenter getPresenter() {
        return null;
    }

    @Override
    public int getTitleRes() {
        return R.string.text_scale_record;
    }
}
