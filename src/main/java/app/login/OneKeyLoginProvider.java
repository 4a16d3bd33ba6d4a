/*
 * An ARouter-registered login provider that tries one-click phone login. It asks the one-key login
 * SDK for phone info; on status code 1022 it starts OneClickLogin with the context stored by init,
 * and on any other code it sends the user to the normal login screen. init must run before
 * requestLogin, or OneClickLogin receives a null context.
 */
package app.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralvonia.core.utils.ILoginProvider;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import app.account.AccountService;

@Route(path = "/user/onekeylogin")
public class OneKeyLoginProvider implements ILoginProvider
{
    public Context context;

    @Override
    public void requestLogin()
    {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener()
        {
            @Override
            public void getPhoneInfoStatus(int code, String token)
            {
                if (code == 1022)
                {
                    // 认证之后的回调

                    OneClickLogin.INSTANCE.startOneClickAuth(context);
                }
                else
                {
                    // 如果异常，需要自己选择其他登录方式登录

                    AccountService.getInstance2().navigateToLogin();
                }
            }
        });
    }

    @Override
    public void init(Context context)
    {
        this.context = context;
    }
}
