package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvonia.backend.Backend;
import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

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
            AppDriver driver = new AppDriver();
            MainActivity main = driver.home();
            driver.tap(main.jkTabItems.getChildAt(4));
            List<String> mine = AppDriver.texts(main.findViewById(R.id.containerFL));
            assertTrue(mine.toString(), mine.containsAll(Arrays.asList("登录/注册", "健康档案", "我的问诊", "我的订单", "设置")));
            driver.click(main.findViewById(R.id.tvUserName));

            Activity login = driver.followNext();
            assertTrue(String.valueOf(login), login instanceof UserLoginActivity);
            List<String> words = AppDriver.texts(login.getWindow().getDecorView());
            assertTrue(words.toString(), words.containsAll(Arrays.asList(
                    "验证码登录", "密码登录", "登录", "忘记密码", "注册", "QQ登录", "微信登录")));
            driver.signIn(login);

            driver.returnTo(main);
            assertEquals("[张测试]", AppDriver.texts(main.findViewById(R.id.tvUserName)).toString());
        } finally {
            backend.stop();
        }
    }
}
