/*
 * Tests registration opened by route. fill opens the screen, requests and enters the SMS code for
 * a phone, types a password and checks the agreement, leaving the register tap to each test. A new
 * phone with a mixed password must register and sign in with that phone as login name, and an
 * all-digit password must be refused. PHONE, already registered, must bring up an alert offering
 * login as soon as a code is requested.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.account.AccountService;

public class UserRegisterActivityTest extends UserFlowTest {

    /**
     * Differs from PHONE, the registered number, so the registration path is taken instead of the
     * already-registered alert.
     */
    private static final String NEW_PHONE = "13900000009";

    private UserRegisterActivity fill(String phone, String password) {
        UserRegisterActivity register = openRoute("/user/register", UserRegisterActivity.class);
        type(register, R.id.userPhoneET, phone);
        click(register, R.id.userGetCodeTV);
        // smsCode reads the code just issued, so the request on the line above must come first.
        type(register, R.id.userCodeET, smsCode(phone));
        type(register, R.id.userPwdET, password);
        check(register, R.id.userProtocolCB);
        return register;
    }

    @Test
    public void registerCreatesTheAccountAndSignsIn() {
        UserRegisterActivity register = fill(NEW_PHONE, "Abcd1234");
        assertEquals(dots("Abcd1234"), drawn(register, R.id.userPwdET));
        click(register, R.id.userPwdHiddenIV);
        assertEquals("Abcd1234", drawn(register, R.id.userPwdET));
        click(register, R.id.userPwdHiddenIV);
        assertEquals(dots("Abcd1234"), drawn(register, R.id.userPwdET));
        // no image captcha was asked for, so 注册 takes a tap
        assertTrue(register.findViewById(R.id.userRegisterBT).isEnabled());
        click(register, R.id.userRegisterBT);
        waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals(NEW_PHONE, AccountService.getInstance2().getUserInfo().getLoginname());
    }

    @Test
    public void aPasswordOfOneKindOfCharacterIsRefused() {
        // Eight digits use only one kind of character, so this password must be refused and the
        // screen must stay open.
        UserRegisterActivity register = fill(NEW_PHONE, "12345678");
        click(register, R.id.userRegisterBT);
        assertEquals("密码需数字、字母、符号2种以上组合", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void aRegisteredPhoneIsSentToLogin() {
        UserRegisterActivity register = openRoute("/user/register", UserRegisterActivity.class);
        type(register, R.id.userPhoneET, PHONE);
        click(register, R.id.userGetCodeTV);
        // The alert appears only after the code request answers, so the test polls for it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("您的手机号已注册，是否马上去登录？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
