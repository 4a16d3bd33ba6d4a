/*
 * Shows three notification switches (articles, health reminders, store), keeps their states in the
 * my_setting_pref preferences and syncs them with the server through the presenter. initViews
 * first fills the boxes from preferences, defaulting to on; initData then asks the presenter for
 * the server state, which arrives in showSwitchStatus. Check listeners are attached only after
 * that answer or an error, so the setChecked calls made while loading send nothing back. After
 * that, each user toggle is saved locally and passed to the presenter with its business type 1, 2
 * or 3.
 */
package com.ralvonia.doctor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.ralvonia.doctor.R;
import com.ralvonia.domain.MessageSwitchStatus;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ScreenUtils;

import app.doctor.contract.MessageSwitchContract;

import app.message.presenter.MessageSwitchPresenter;

import java.util.List;

/**
 * 消息通知设置
 */
public class MessageNotificSettingActivity extends BaseTitleBarActivity<MessageSwitchPresenter> implements CompoundButton.OnCheckedChangeListener, MessageSwitchContract.SwitchView {
    @BindView(R.id.cbNew)
    public CheckBox cbNew;
    @BindView(R.id.cbHealth)
    public CheckBox cbHealth;
    @BindView(R.id.cbMall)
    public CheckBox cbMall;

    /**
     * Last list received from the server; it is passed back to the presenter on every toggle and
     * stays null until showSwitchStatus runs.
     */
    private List<MessageSwitchStatus> messageSwitches = null;
    private final String keyNew = "cbNew";
    private final String keyHealth = "cbHealth";
    private final String keyMall = "cbMall";
    /**
     * Set in initViews; saveSwitchState uses prefsEditor, so it must not be called before
     * initViews.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    //添加记录
    private void saveSwitchState(String key, boolean isOpen) {
        prefsEditor.putBoolean(key, isOpen);
        prefsEditor.apply();
    }

    private void bindCheckListeners() {
        cbNew.setOnCheckedChangeListener(this);
        cbHealth.setOnCheckedChangeListener(this);
        cbMall.setOnCheckedChangeListener(this);
    }

    /**
     * Status 1 means on and any other value means off; business types other than 1, 2 and 3 are
     * skipped.
     */
    @Override
    public void showSwitchStatus(List<MessageSwitchStatus> messageSwitches) {
        this.messageSwitches = messageSwitches;
        if (messageSwitches != null && !messageSwitches.isEmpty()) {
            for (MessageSwitchStatus messageSwitch : messageSwitches) {
                boolean check = messageSwitch.getStatus() == 1;
                switch (messageSwitch.getBizType()) {
                    case 1:    //文章
                        // Skips a box that already matches the server. With the box checked and
                        // check true, true != false holds and the loop moves on; with the box
                        // unchecked and check true, false != false fails, so the box is set and
                        // the new state saved. The continue applies to the for loop.
                        if (cbNew.isChecked() != !check) continue;
                        cbNew.setChecked(check);
                        saveSwitchState(keyNew, check);
                        break;
                    case 2:    //健康提醒
                        if (cbHealth.isChecked() != !check) continue;
                        cbHealth.setChecked(check);
                        saveSwitchState(keyHealth, check);
                        break;
                    case 3:   //商城
                        if (cbMall.isChecked() != !check) continue;
                        cbMall.setChecked(check);
                        saveSwitchState(keyMall, check);
                        break;
                }
            }
        }
        // Listeners are attached even when the list is null or empty.
        bindCheckListeners();
    }

    /**
     * On a failed load the boxes keep their stored states and become interactive.
     */
    @Override
    public void showError(String msg) {
        bindCheckListeners();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadSwitchStatus();
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setLeftIconFontSizeAndColor(ScreenUtils.dpToPx(this, 17f), getResources().getColor(R.color.color_1e9bff));
        //轻量级存储在my_setting_pref里
        prefs = getSharedPreferences("my_setting_pref", Context.MODE_PRIVATE);
        // One editor is created here and shared by every saveSwitchState call.
        prefsEditor = prefs.edit();

        //默认为TRUE
        cbNew.setChecked(prefs.getBoolean(keyNew, true));
        cbHealth.setChecked(prefs.getBoolean(keyHealth, true));
        cbMall.setChecked(prefs.getBoolean(keyMall, true));


    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbNew:  //文章通知
                saveSwitchState(keyNew, isChecked);
                presenter.updateSwitch(messageSwitches, 1, isChecked);
                break;
            case R.id.cbHealth:   //健康提醒
                saveSwitchState(keyHealth, isChecked);
                presenter.updateSwitch(messageSwitches, 2, isChecked);
                break;
            case R.id.cbMall:   //商城
                saveSwitchState(keyMall, isChecked);
                presenter.updateSwitch(messageSwitches, 3, isChecked);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    @Override
    public int getLayout() {
        return R.layout.my_setting_message_notific;
    }

    @Override
    public int getTitleRes() {
        return R.string.notification_setting_title;
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public MessageSwitchPresenter getPresenter() {
        return new MessageSwitchPresenter(this);
    }

}
