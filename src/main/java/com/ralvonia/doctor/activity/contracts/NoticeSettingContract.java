/*
 * Contract for notification settings: the presenter loads the switch states and hands them to
 * onDataLoadSuccess, or a message to onDataLoadError.
 */
package com.ralvonia.doctor.activity.contracts;

import com.ralvonia.domain.MessageSwitchStatus;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

import java.util.List;

/**
 * desc:消息提醒设置
 */
public interface NoticeSettingContract {

    interface IPresenter extends BasePresenter {
        void getNoticeSwitchStatus();

        /**
         * Receives the whole list with the index of the entry being changed and its new on or off
         * state.
         */
        void updateSwitchStatus(List<MessageSwitchStatus> messageSwitchStatusList, int position, boolean noticeSwitchStatus);
    }

    interface IView extends IBaseView {
        void onDataLoadSuccess(List<MessageSwitchStatus> messageSwitchStatusList);

        void onDataLoadError(String message);
    }
}
