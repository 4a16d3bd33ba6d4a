/*
 * Chooses the login flow when requestLogin is called. It asks the one-key login SDK for phone
 * info; on result code 1022 it starts one-key login with the stored context, otherwise it opens
 * the regular account login. init must run first, or that context field is still null.
 */
package com.ralvonia.bj.user.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.ralvonia.core.account.AccountService;
import com.ralvonia.core.utils.ILoginProvider;

public class ILoginProviderImp implements ILoginProvider {

    Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }


    @Override
    public void requestLogin() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                // 状态码为1022时走一键登录，否则走普通登录
                if (code == 1022) {

                    UserShiyanOnekeyLoginUtils.INSTANCE.startOneKeyLogin(context);

                } else {
                    AccountService.getInstance().startLogin();
                }
            }
        });
    }


}
