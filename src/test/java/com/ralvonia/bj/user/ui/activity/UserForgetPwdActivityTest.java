/*
 * Covers the password-reset flows. verify goes from the login screen's password tab to the
 * forgot-password screen, requests a code, and enters either the code the backend issued for PHONE
 * or one sure to differ from it. After a right code the app starts the reset screen, where both
 * fields are typed and the show/hide toggles are checked on the drawn text. Confirming must both
 * sign in account 30001 and store the new password in backend state. Other tests build the reset
 * screen directly or reach it through the phone-validation screen.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.account.AccountService;

public class UserForgetPwdActivityTest extends UserFlowTest {

    /** From the login screen's "forgot password" link to the code check, with the given code. */
    private UserForgetPwdActivity verify(boolean rightCode) {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        click(login, R.id.userTabPwdTV);
        click(login, R.id.userForgetPwdTV);
        UserForgetPwdActivity forget = started(UserForgetPwdActivity.class);
        type(forget, R.id.userPhoneET, PHONE);
        click(forget, R.id.userGetCodeTV);
        // Reads the code issued for PHONE, so the request on the line above must come first.
        String code = smsCode(PHONE);
        // A wrong code is one unequal to the issued code: 000000, or 111111 when 000000 was
        // issued, so the right code is never typed by chance.
        type(forget, R.id.userCodeET, rightCode ? code : ("000000".equals(code) ? "111111" : "000000"));
        // The next button must already be enabled by the typed phone and code; otherwise the click
        // below would do nothing.
        assertTrue(forget.findViewById(R.id.userForgetPwdNextBT).isEnabled());
        click(forget, R.id.userForgetPwdNextBT);
        return forget;
    }

    @Test
    public void resetPasswordSignsInWithTheNewOne() {
        verify(true);
        // The reset screen starts only after the code check answers, so the test waits for a
        // started activity before taking it.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        UserInfoResetPwdActivity reset = started(UserInfoResetPwdActivity.class);
        type(reset, R.id.userPwdET, "Newpass123");
        type(reset, R.id.userPwdRepeatET, "Newpass123");
        // drawn gives the text as displayed, and dots gives the masked form expected while the
        // password is hidden.
        assertEquals(dots("Newpass123"), drawn(reset, R.id.userPwdET));
        assertEquals(dots("Newpass123"), drawn(reset, R.id.userPwdRepeatET));
        // Each toggle is tapped twice, once to reveal the text and once to mask it again.
        click(reset, R.id.userPwdHiddenIV);
        click(reset, R.id.userPwdHiddenRepeatIV);
        assertEquals("Newpass123", drawn(reset, R.id.userPwdET));
        assertEquals("Newpass123", drawn(reset, R.id.userPwdRepeatET));
        click(reset, R.id.userPwdHiddenIV);
        click(reset, R.id.userPwdHiddenRepeatIV);
        assertEquals(dots("Newpass123"), drawn(reset, R.id.userPwdET));
        assertEquals(dots("Newpass123"), drawn(reset, R.id.userPwdRepeatET));
        click(reset, R.id.okBTN);
        waitUntil(reset::isFinishing);
        assertEquals("密码重置成功", toast());
        assertEquals("30001", AccountService.getInstance2().getUserInfo().getUserid());
        // The new password is checked in backend state for the account whose login is PHONE.
        assertEquals("Newpass123", backend.state().text(backend.state().accountByLogin(PHONE), "password"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheAppsMessage() {
        UserForgetPwdActivity forget = verify(false);
        waitUntil(() -> "验证码输入错误，请重试".equals(toast()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void differentPasswordsAreRefused() {
        // Built directly with its two extras, skipping the code step, so only the comparison of
        // the two fields is exercised.
        UserInfoResetPwdActivity reset = Robolectric.buildActivity(UserInfoResetPwdActivity.class,
                new Intent(app(), UserInfoResetPwdActivity.class)
                        .putExtra(UserInfoResetPwdActivity.KEY_USER_PHONE, PHONE)
                        .putExtra(UserInfoResetPwdActivity.KEY_VALID_CODE, "123456")).setup().get();
        type(reset, R.id.userPwdET, "Newpass123");
        // The two entries differ only in their last character.
        type(reset, R.id.userPwdRepeatET, "Newpass124");
        click(reset, R.id.okBTN);
        assertEquals("两次密码输入不一致", toast());
    }

    @Test
    public void anAccountAskedToUpgradeResetsItsPasswordAndSignsIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoValidatePhoneActivity.Companion.start(host, PHONE, false, true);
        UserInfoValidatePhoneActivity validate = started(UserInfoValidatePhoneActivity.class);
        click(validate, R.id.userGetCodeTV);
        type(validate, R.id.userCodeET, smsCode(PHONE));
        click(validate, R.id.validateNextStepBT);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        UserInfoResetPwdActivity reset = started(UserInfoResetPwdActivity.class);
        // On this path the tip label also shows the forgot-password title.
        assertEquals("忘记密码", ((TextView) reset.findViewById(R.id.userResetPwdTipsTV)).getText().toString());
        type(reset, R.id.userPwdET, "Newpass123");
        type(reset, R.id.userPwdRepeatET, "Newpass123");
        click(reset, R.id.okBTN);
        waitUntil(reset::isFinishing);
        assertEquals("30001", AccountService.getInstance2().getUserInfo().getUserid());
        assertEquals("Newpass123", backend.state().text(backend.state().accountByLogin(PHONE), "password"));
    }
}
