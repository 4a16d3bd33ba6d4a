/*
 * Tests sign-in and sign-out through the real screens, driven by AppDriver against a test backend.
 * Each test starts the backend and stops it in finally, so a failed assertion does not leave it
 * running. The first test signs in from the account tab and checks the name shown there. The
 * second feeds the web page's JS bridge an onInvalidToken message and expects a sign-out and a
 * login screen. The third shortens the token lifetimes and waits in real time, first for a silent
 * refresh and then for a single forced sign-out.
 */
package com.ralvonia.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvonia.backend.Backend;
import com.ralvonia.bj.user.ui.activity.UserLoginActivity;
import com.ralvonia.coupon.activity.WebviewActivity;
import com.ralvonia.doctor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.account.AccountService;

/**
 * Signing in from the launcher: the account tab sends a signed-out user to the login screen, and
 * after a password sign-in against the backend stand-in the tab shows the account's name. A web
 * page that finds the sign-in expired signs the user out and opens the login screen.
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
            // Child 4 of the tab bar is the tab whose texts include "登录/注册" and "设置", as the next
            // assertion checks.
            driver.tap(main.jkTabItems.getChildAt(4));
            List<String> mine = AppDriver.texts(main.findViewById(R.id.containerFL));
            assertTrue(mine.toString(), mine.containsAll(Arrays.asList("登录/注册", "健康档案", "我的问诊", "我的订单", "设置")));
            // While signed out, clicking the user name starts the login screen, which followNext
            // picks up.
            driver.click(main.findViewById(R.id.tvUserName));

            Activity login = driver.followNext();
            assertTrue(String.valueOf(login), login instanceof UserLoginActivity);
            List<String> words = AppDriver.texts(login.getWindow().getDecorView());
            assertTrue(words.toString(), words.containsAll(Arrays.asList(
                    "验证码登录", "密码登录", "登录", "忘记密码", "注册", "QQ登录", "微信登录")));
            // signIn fills the password form, submits it, and asserts that the login screen
            // finishes within 100 passes of 100 ms.
            driver.signIn(login);

            // returnTo pauses and resumes the main screen, so the account tab is shown again
            // before its name is read.
            driver.returnTo(main);
            assertEquals("[张测试]", AppDriver.texts(main.findViewById(R.id.tvUserName)).toString());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void anExpiredSignInSignsOutAndOpensTheLoginScreen() throws Exception {
        Backend backend = Backend.start();
        try {
            AppDriver driver = new AppDriver();
            MainActivity main = driver.home();
            driver.signIn(main);
            driver.click(main.findViewById(R.id.rlSetting));
            driver.click(driver.followNext().findViewById(R.id.serviceAgreementLL));
            WebviewActivity page = (WebviewActivity) driver.followNext();

            // The page's bridge signals a message; the app fetches the queue, which holds onInvalidToken.
            page.webView.bridgeWebViewClient.shouldOverrideUrlLoading(page.webView, "yy://__QUEUE_MESSAGE__/");
            // The queue message carries onInvalidToken with empty data and no callbackId, so the
            // handler receives no response callback.
            page.webView.bridgeWebViewClient.shouldOverrideUrlLoading(page.webView,
                    "yy://return/_fetchQueue/[{\"handlerName\":\"onInvalidToken\",\"data\":\"\"}]");
            // settle lets the sign-out and the login launch run before the assertions.
            driver.settle();

            assertFalse(AccountService.getInstance2().isLoggedIn());
            Activity login = driver.followNext();
            assertTrue(String.valueOf(login), login instanceof UserLoginActivity);
        } finally {
            backend.stop();
        }
    }
    @Test
    public void anEndedSessionRefreshesThenSignsOutOnceAndSignsInAgain() throws Exception {
        Backend backend = Backend.start();
        try {
            // The access token lasts 2 s and the refresh token 5 s. The waits below are real
            // sleeps measured from signedIn, because app time passed by the looper is not
            // wall-clock time.
            backend.state().object("tokenLifetime").addProperty("accessSeconds", 2);
            backend.state().object("tokenLifetime").addProperty("refreshSeconds", 5);
            AppDriver driver = new AppDriver();
            MainActivity main = driver.home();
            driver.signIn(main);
            long signedIn = System.currentTimeMillis();

            // The access token has ended: the address list's call refreshes it and goes on.
            Thread.sleep(Math.max(0, signedIn + 2500 - System.currentTimeMillis()));
            // The sleep ends 2.5 s after sign-in, past the 2 s access lifetime and inside the 5 s
            // refresh lifetime. The address list's request therefore has to refresh first.
            Activity addresses = openAddresses(driver);
            // Up to 100 passes of 100 ms are allowed for the address list to show the account
            // name.
            for (int i = 0; i < 100 && !AppDriver.texts(addresses.getWindow().getDecorView()).contains("张测试"); i++) driver.pass(100);
            assertTrue(AppDriver.texts(addresses.getWindow().getDecorView()).toString(),
                    AppDriver.texts(addresses.getWindow().getDecorView()).contains("张测试"));
            assertTrue(AccountService.getInstance2().isLoggedIn());
            // The next wait ends 5.5 s after this refresh, past the 5 s refresh lifetime whether
            // that lifetime counts from sign-in or from the refresh.
            long refreshed = System.currentTimeMillis();
            addresses.finish();

            // The refresh token has ended too: the app signs out and opens the login screen, once.
            Thread.sleep(Math.max(0, refreshed + 5500 - System.currentTimeMillis()));
            openAddresses(driver);
            for (int i = 0; i < 100 && AccountService.getInstance2().isLoggedIn(); i++) driver.pass(100);
            // After the sign-out, one more second is allowed so that any duplicate login launch
            // has time to be queued before counting.
            driver.pass(1000);
            List<Activity> logins = new java.util.ArrayList<>();
            // Every pending started activity is drained, and only login screens are kept, so two
            // expired calls that each opened a login screen would give 2.
            for (Activity next = driver.followNext(); next != null; next = driver.followNext()) {
                if (next instanceof UserLoginActivity) {
                    logins.add(next);
                }
            }
            assertEquals(1, logins.size());
            driver.signIn(logins.get(0));
            assertTrue(AccountService.getInstance2().isLoggedIn());
        } finally {
            backend.stop();
        }
    }

    /**
     * The address manager is opened by its route, not selecting and not for an order, with an
     * empty addressId. followNext then starts the activity the router launched.
     */
    private static Activity openAddresses(AppDriver driver) {
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mall/AddressManager").withBoolean("isSelect", false)
                .withBoolean(com.jk.mall.ui.activity.AddressManagerActivity.EXTRA_ISORDER, false).withString("addressId", "").navigation(driver.app);
        return driver.followNext();
    }
}
