/*
 * Shows consultation history in two tabs, expert consultations and free health consultations, each
 * held by a fragment in one container. A title bar button switches the fragment on screen between
 * editing and normal mode. initData reads the starting tab from the intent and initViews selects
 * it, which triggers onCheckedChanged to hide both fragments and add or show the chosen one. The
 * button label, 编辑 (edit) or 取消 (cancel), is the state option reads to decide which way to toggle.
 * The expert fragment reports its state through ListCallback, which shows, hides or relabels the
 * button.
 */
package com.ralvonia.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.doctor.R;
import com.ralvonia.fragment.fragment.ConsultHistoryFreeFragment;
import com.ralvonia.medicalinterrogation.ui.fragment.MiConsultHistoryExpertFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.BaseActivity2;

/**
 * 咨询历史界面
 */
@Route(path = "/doctor/MyConsultHistoryActivity")
public class MyConsultHistoryActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener, MiConsultHistoryExpertFragment.ListCallback {
    /**
     * Values the expert fragment passes to onPageChanged, and that option writes into the
     * fragments' edit fields.
     */
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_CANCEL = 2;
    /**
     * Index 0, the default, opens the expert tab; any other value opens the free tab.
     */
    public static final String EXTRA_TAB_INDEX = "extra_tab_index";
    @BindView(com.ralvonia.x5.R.id.titleTV)
    public TextView titleTV;
    @BindView(R.id.nextTV)
    public TextView nextTV;
    @BindView(R.id.nextRL)
    public RelativeLayout nextRL;
    @BindView(R.id.consultHistoryRG)
    public RadioGroup radioGroup;

    @BindView(R.id.freeConsultationRB)
    public RadioButton freeConsultationRB;
    @BindView(R.id.expertConsultationRB)
    public RadioButton expertConsultationRB;
    @BindView(R.id.containerFL)
    public FrameLayout containerFL;

    private MiConsultHistoryExpertFragment expertFragment;
    private ConsultHistoryFreeFragment freeFragment;

    /**
     * A fresh transaction is begun on every tab change and committed at its end.
     */
    private FragmentTransaction fragmentTransaction;

    private boolean editing = false;

    /**
     * Only hides whichever fragments exist; neither is removed, so each keeps its state between
     * tab switches.
     */
    private void detachFragments(FragmentTransaction transaction) {
        if (freeFragment != null) {
            transaction.hide(freeFragment);
        }
        if (expertFragment != null) {
            transaction.hide(expertFragment);
        }
    }

    @OnClick(com.ralvonia.live.R.id.backRL)
    public void exit() {
        finish();
    }

    /**
     * Set in initData and read in initViews, so initData must have run first.
     */
    private int tabIndex;

    @Override
    public void initViews() {
        titleTV.setText("咨询历史");
        nextTV.setText("编辑");
        nextTV.setTextColor(getResources().getColor(R.color.user_color_1e9bff));
        // Fragments the fragment manager has restored are found again by tag, so a second copy is
        // not added on top of them.
        freeFragment = (ConsultHistoryFreeFragment) getSupportFragmentManager().findFragmentByTag("freeFragment");
        expertFragment = (MiConsultHistoryExpertFragment) getSupportFragmentManager().findFragmentByTag("expertFragment");
        // A restored expert fragment gets this activity as its listener, as a newly created one
        // does in onCheckedChanged.
        if (expertFragment != null) expertFragment.setListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // The listener is set first, so this check runs onCheckedChanged and puts the first
        // fragment on screen.
        radioGroup.check(tabIndex == 0 ? R.id.expertConsultationRB : R.id.freeConsultationRB);
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs always resets the label to edit.
        nextTV.setText("编辑");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        detachFragments(fragmentTransaction);
        switch (checkedId) {
            case R.id.freeConsultationRB://免费健康咨询
                // The first visit creates the fragment and adds it under the tag initViews looks
                // for; later visits show it and ask it to refresh its count.
                if (freeFragment == null) {
                    freeFragment = new ConsultHistoryFreeFragment();
                    fragmentTransaction.add(R.id.containerFL, freeFragment, "freeFragment");
                } else {
                    fragmentTransaction.show(freeFragment);
                    freeFragment.updateTitleCount();
                }
                break;
            case R.id.expertConsultationRB://专家问诊服务
                if (expertFragment == null) {
                    expertFragment = new MiConsultHistoryExpertFragment();
                    expertFragment.setListener(this);
                    fragmentTransaction.add(R.id.containerFL, expertFragment, "expertFragment");
                } else {
                    fragmentTransaction.show(expertFragment);
                    expertFragment.notifyPageCount();
                }
                break;
        }

        fragmentTransaction.commit();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @OnClick(R.id.nextRL)
    public void option() {
        // The current label decides the toggle. Edit shows the delete bar, stores STATE_CANCEL (2)
        // in the fragment and relabels to cancel; any other label hides the bar, stores STATE_EDIT
        // (1) and relabels to edit. Nothing happens if the tab's fragment has not been created
        // yet.
        int checkId = radioGroup.getCheckedRadioButtonId();
        String text = nextTV.getText().toString();
        switch (checkId) {
            case R.id.freeConsultationRB: {
                if (freeFragment != null) {
                    if (TextUtils.equals("编辑", text)) {
                        freeFragment.showDeleteBar();
                        freeFragment.currentCount = STATE_CANCEL;
                        nextTV.setText("取消");
                    } else {
                        freeFragment.hideDeleteBar();
                        freeFragment.currentCount = STATE_EDIT;
                        nextTV.setText("编辑");
                    }
                }
                break;
            }
            case R.id.expertConsultationRB: {//专家问诊服务
                if (expertFragment != null) {
                    if (TextUtils.equals("编辑", text)) {
                        expertFragment.showDeleteBar();
                        expertFragment.selectedIndex = STATE_CANCEL;
                        nextTV.setText("取消");
                    } else {
                        expertFragment.hideDeleteBar();
                        expertFragment.selectedIndex = STATE_EDIT;
                        nextTV.setText("编辑");
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        showProgressBar = false;
        return R.layout.my_consulting_history_new;
    }

    @Override
    public void initData() {
        tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, 0);
    }

    /**
     * Called by the expert fragment; its state value is handled by updateEditState.
     */
    @Override
    public void onPageChanged(int state) {
        updateEditState(state);
    }

    @Override
    public void onListReset() {
        resetNextText();
    }

    public void resetNextText() {
        nextTV.setText("编辑");
    }

    /**
     * STATE_EDIT and STATE_CANCEL show the button with the matching label, STATE_HIDDEN removes it
     * from the layout without changing the label, and other values are ignored.
     */
    public void updateEditState(int state) {
        switch (state) {
            case STATE_EDIT:
                nextRL.setVisibility(View.VISIBLE);
                nextTV.setText("编辑");
                break;
            case STATE_CANCEL:
                nextRL.setVisibility(View.VISIBLE);
                nextTV.setText("取消");
                break;
            case STATE_HIDDEN:
                nextRL.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
