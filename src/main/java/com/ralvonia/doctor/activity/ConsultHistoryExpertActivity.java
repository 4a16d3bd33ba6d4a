/*
 * A screen for consultation history that hosts one history fragment in containerFL, passing along
 * the doctorId from the intent. The activity implements the fragment's list callback. The fragment
 * reports list size and resets, which hide or show the top-right button and restore its label.
 * Clicks on that button switch the fragment's delete bar on and off, and the button's current text
 * decides the direction.
 */
package com.ralvonia.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.doctor.R;
import com.ralvonia.medicalinterrogation.ui.fragment.MiConsultHistoryExpertFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;

@Route(path = "/main/ConsultHistory")
public class ConsultHistoryExpertActivity extends BaseActivity implements MiConsultHistoryExpertFragment.ListCallback {

    @BindView(com.ralvonia.x5.R.id.titleTV)
    public TextView            titleTV;
    @BindView(R.id.nextTV)
    public TextView            nextTV;
    @BindView(R.id.nextRL)
    public RelativeLayout      nextRL;
    /**
     * This is either restored from the fragment manager or created in initViews, and the edit
     * button uses it.
     */
    private MiConsultHistoryExpertFragment consultFragment;
    private String doctorId;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {


        useDefaultTitle = false;
        return R.layout.activity_myconsult;
    }

    @Override
    public void initData() {
        // initData must run before initViews, or the fragment would get a null doctorId.
        doctorId = getIntent().getStringExtra("doctorId");

    }

    @Override
    public void initViews() {
        titleTV.setText("咨询历史");
        nextTV.setText("编辑");
        nextTV.setTextColor(getResources().getColor(R.color.user_color_1e9bff));
        // After the activity is recreated, the fragment manager already holds the old fragment.
        // Reusing it avoids adding a second copy, and the listener is attached again because the
        // new activity is a different object.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.containerFL);
        if (existing instanceof MiConsultHistoryExpertFragment) {
            consultFragment = (MiConsultHistoryExpertFragment) existing;
            consultFragment.setListener(this);
            return;
        }
        consultFragment = new MiConsultHistoryExpertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId",doctorId);
        consultFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.containerFL, consultFragment);
        // The commit is asynchronous, but setListener acts on the fragment object directly, so it
        // does not need to wait.
        transaction.commit();
        consultFragment.setListener(this);
    }

    @OnClick(com.ralvonia.live.R.id.backRL)
    public void exit() {
        finish();
    }

    @OnClick(R.id.nextRL)
    public void option(){
        // The label is the only edit-mode state: "编辑" means not editing, and any other text means
        // the delete bar is showing.
        String nextBtnStr = nextTV.getText().toString();
        if(consultFragment != null){
            if(TextUtils.equals("编辑",nextBtnStr)){
                consultFragment.showDeleteBar();
                nextTV.setText("取消");
            }else{
                consultFragment.hideDeleteBar();
                nextTV.setText("编辑");
            }
        }
    }

    @Override
    public void onListReset() {
        resetNextButton();
    }

    @Override
    public void onPageChanged(int size) {
        // An empty page hides the button. INVISIBLE keeps its space in the title bar.
        setNextVisible(size!= 0);
    }

    /**
     * 重置编辑按钮
     */
    public void resetNextButton(){
        // Only the label is reset here, so the fragment itself is expected to hide its delete bar
        // when it reports a reset.
        nextTV.setText("编辑");
    }

    /**
     * 设置编辑按钮状态
     */
    public void setNextVisible(boolean isShow){
        nextRL.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
    }
}
