package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvonia.backend.Backend;
import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.session.AppConfig;

/**
 * Signing in from the launcher: the account tab sends a signed-out user to the login screen, and
 * after a password sign-in against the backend stand-in the tab shows the account's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApplication.class)
public class AccountEntryTest {

    @Test
    public void accountTabSignsInThroughTheLoginScreen() throws Exception {
        Backend backend = Backend.start();
        try {
            AppConfig.getInstance().setAgreeSelect(true);
            AppConfig.getInstance().setFirstLoading(false);
            AppDriver driver = new AppDriver();
            driver.launch();
            driver.pass(SplashActivity.SPLASH_DELAY_MS);
            MainActivity main = (MainActivity) driver.followNext();
            driver.tap(main.jkTabItems.getChildAt(4));
            List<String> mine = AppDriver.texts(main.findViewById(R.id.containerFL));
            assertTrue(mine.toString(), mine.containsAll(Arrays.asList("登录/注册", "健康档案", "我的问诊", "我的订单", "设置")));
            driver.click(main.findViewById(R.id.tvUserName));

            Activity login = driver.followNext();
            assertTrue(String.valueOf(login), login instanceof UserLoginActivity);
            List<String> words = AppDriver.texts(login.getWindow().getDecorView());
            assertTrue(words.toString(), words.containsAll(Arrays.asList(
                    "验证码登录", "密码登录", "登录", "忘记密码", "注册", "QQ登录", "微信登录")));
            driver.click(login.findViewById(R.id.userTabPwdTV));
            ((EditText) login.findViewById(R.id.userNameET)).setText("13800000001");
            ((EditText) login.findViewById(R.id.userPwdET)).setText("Test1234");
            ((CheckBox) login.findViewById(R.id.userProtocolCB)).setChecked(true);
            driver.click(login.findViewById(R.id.userLoginBT));
            for (int i = 0; i < 50 && !login.isFinishing(); i++) {
                driver.pass(100);
            }

            assertTrue(login.isFinishing());
            driver.returnTo(main);
            assertEquals("[张测试]", AppDriver.texts(main.findViewById(R.id.tvUserName)).toString());
        } finally {
            backend.stop();
        }
    }
}
