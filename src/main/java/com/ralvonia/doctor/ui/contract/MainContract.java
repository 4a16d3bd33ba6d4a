/*
 * Declares the main screen's view callbacks (cart count, clearing a blacklisted user, stop-service
 * dialog, toast) and the presenter actions that feed them: token refresh, push and device
 * registration, cart count, VIP data, position upload, update check and stop-service notice
 * lookup.
 */
package com.ralvonia.doctor.ui.contract;

import android.content.Context;

import com.ralvonia.domain.StopServiceNotice;
import com.ralvonia.mvp.presenter.BasePresenter;
import com.ralvonia.mvp.ui.IBaseView;

public interface MainContract {
     interface IView extends IBaseView{
        void viewGetSkuSuccess(int num);
         // 黑名单用户，清除用户信息
         void viewUserExpireAndCleanUserInfo();

         /**
          * 具有终止服务通知，需要弹出弹窗通知用户
          * @param stopServiceNotice
          */
         void showStopServiceDialog(StopServiceNotice stopServiceNotice);

         void showToast(String message);
    }

    interface Presenter extends BasePresenter {

        void refreshToken();

        void regNotice();

        void getSku();

        /**
         * Returns the login state directly rather than through a view callback.
         */
        boolean isLogin();

        void memberVipAll();

        void registDevice();

        void requestUnRead();

        // 上报患者位置
        void cachePatientPosition();

        void checkUpdate(Context context);

        void detectionStopServiceNotice(String appType);

    }
}
