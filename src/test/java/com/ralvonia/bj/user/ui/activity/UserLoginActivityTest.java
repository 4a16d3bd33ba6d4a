/*
 * Tests the login screen opened by route: password and SMS-code login, refusals for a wrong code,
 * a wrong password and an unchecked agreement, QQ login's failure path, and reaching each control
 * on a small screen. Successful logins wait for the screen to finish, then assertSignedIn checks
 * the user held by both account services. Every test that expects a login to proceed checks the
 * agreement box first; the agreement test leaves it unchecked to prove it is required.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.ralvonia.api.thirdplatform.activity.TpQQAuthActivity;
import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.core.account.entity.UserInfo;
import com.ralvonia.doctor.AppDriver;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.AccountService;

public class UserLoginActivityTest extends UserFlowTest {

    /**
     * Both the app-level and the core AccountService must hold account 30001, so a login that
     * updates only one of them fails here.
     */
    private void assertSignedIn() {
        UserInfo user = AccountService.getInstance2().getUserInfo();
        assertEquals("30001", user.getUserid());
        assertEquals("张测试", user.getNickname());
        assertEquals("30001", com.ralvonia.core.account.AccountService.getInstance().getUserInfo().getUserid());
    }

    @Test
    public void passwordLoginSignsIn() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        click(login, R.id.userTabPwdTV);
        type(login, R.id.userNameET, PHONE);
        type(login, R.id.userPwdET, PASSWORD);
        // The password is masked by default; the eye icon toggles it to plain text and back.
        assertEquals(dots(PASSWORD), drawn(login, R.id.userPwdET));
        click(login, R.id.userPwdHiddenIV);
        assertEquals(PASSWORD, drawn(login, R.id.userPwdET));
        click(login, R.id.userPwdHiddenIV);
        assertEquals(dots(PASSWORD), drawn(login, R.id.userPwdET));
        check(login, R.id.userProtocolCB);
        click(login, R.id.userLoginBT);
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertSignedIn();
    }

    @Test
    public void smsCodeLoginSignsIn() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        click(login, R.id.userTabCodeTV);
        type(login, R.id.userPhoneET, PHONE);
        click(login, R.id.userGetCodeTV);
        type(login, R.id.userCodeET, smsCode(PHONE));
        check(login, R.id.userProtocolCB);
        click(login, R.id.userLoginBT);
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        assertSignedIn();
    }

    @Test
    public void wrongPasswordAndCodeAreRefused() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        check(login, R.id.userProtocolCB);
        click(login, R.id.userTabCodeTV);
        type(login, R.id.userPhoneET, PHONE);
        click(login, R.id.userGetCodeTV);
        // Called so the code exists in backend state before the next line reads it; its result
        // isn't used.
        smsCode(PHONE);
        // Types 000000 unless that is the issued code, then 111111, so the typed code is always
        // wrong.
        type(login, R.id.userCodeET, "000000".equals(backend.state().smsCode(PHONE)) ? "111111" : "000000");
        // The button must be enabled, so the refusal comes from the login answer and not from a
        // disabled button.
        assertTrue(login.findViewById(R.id.userLoginBT).isEnabled());
        click(login, R.id.userLoginBT);
        waitUntil(() -> "验证码错误或已失效".equals(toast()));

        // The second half reuses the same open screen after the code refusal.
        click(login, R.id.userTabPwdTV);
        type(login, R.id.userNameET, PHONE);
        type(login, R.id.userPwdET, "Wrong1234");
        click(login, R.id.userLoginBT);
        waitUntil(() -> "账号或密码错误".equals(toast()));
        // After both refusals the login screen is still open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginNeedsTheAgreementChecked() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        click(login, R.id.userTabPwdTV);
        type(login, R.id.userNameET, PHONE);
        type(login, R.id.userPwdET, PASSWORD);
        click(login, R.id.userLoginBT);
        // The expected message is read from the app's own string resource.
        assertEquals(login.getString(R.string.user_register_login_toast), toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqLoginFallsBackWhenQqIsUnavailable() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        check(login, R.id.userProtocolCB);
        click(login, R.id.userQQLoginLL);
        // QQ authorization runs in its own screen; it must finish with the failure toast while
        // login stays open.
        TpQQAuthActivity qq = started(TpQQAuthActivity.class);
        waitUntil(qq::isFinishing);
        assertEquals("授权失败", toast());
        assertTrue(!login.isFinishing());
    }

    /** On a 360x640dp phone every control of the page is reached by scrolling to it, and a tap there does what it says. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachControlIsReachedOnASmallScreen() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        check(login, R.id.userProtocolCB);
        // tapOnScreen is used in place of click so each tap has to land on the control where it is
        // drawn on the small screen.
        AppDriver driver = new AppDriver();
        driver.tapOnScreen(login.findViewById(R.id.userTabPwdTV));
        assertEquals(View.VISIBLE, login.findViewById(R.id.pwdLL).getVisibility());
        driver.tapOnScreen(login.findViewById(R.id.userPwdHiddenIV));
        assertTrue(((EditText) login.findViewById(R.id.userPwdET)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        driver.tapOnScreen(login.findViewById(R.id.userTabCodeTV));
        assertEquals(View.VISIBLE, login.findViewById(R.id.codeLL).getVisibility());
        driver.tapOnScreen(login.findViewById(R.id.userForgetPwdTV));
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start its own tap caused.
        assertEquals(UserForgetPwdActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        driver.tapOnScreen(login.findViewById(R.id.userRegisterTV));
        assertEquals(UserRegisterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        driver.tapOnScreen(login.findViewById(R.id.userQQLoginLL));
        assertEquals(TpQQAuthActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Clears earlier toasts so the failure message read next belongs to the WeChat tap.
        ShadowToast.reset();
        driver.tapOnScreen(login.findViewById(R.id.userWechatLoginLL));
        assertEquals("授权失败", toast());
        driver.tapOnScreen(login.findViewById(R.id.userBackIV));
        // The back icon finishes the login screen.
        assertTrue(login.isFinishing());
    }

}
