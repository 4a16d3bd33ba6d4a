/*
 * Tests binding a phone after a third-party login reports an unknown user. bindScreen opens login
 * and calls showThirdLoginResult with a WeChat openId, which starts the bind screen. Binding a new
 * phone must sign in and store a binding whose accountId is the signed-in user. A phone whose
 * account already has another WeChat binding must show the UserThreeDialog with the matching
 * title.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.bj.user.ui.dialog.UserThreeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountService;

public class UserPhoneBindActivityTest extends UserFlowTest {

    /** The login screen after WeChat reported a user (openId) that has no account yet. */
    private UserPhoneBindActivity bindScreen() {
        UserLoginActivity login = openRoute("/user/login", UserLoginActivity.class);
        // Feeds the third-login result straight into the screen instead of going through WeChat.
        login.showThirdLoginResult("weixin", "wx-open-1", null);
        return started(UserPhoneBindActivity.class);
    }

    @Test
    public void bindingAPhoneSignsInAndLinksTheWeChatUser() {
        UserPhoneBindActivity bind = bindScreen();
        type(bind, R.id.userPhoneET, "13900000008");
        click(bind, R.id.userGetCodeTV);
        type(bind, R.id.userCodeET, smsCode("13900000008"));
        click(bind, R.id.bindPhoneNumBT);
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());
        String userId = AccountService.getInstance2().getUserInfo().getUserid();
        JsonObject binding = backend.state().find("thirdBindings", "openId", "wx-open-1");
        // The binding is matched to whichever user ended up signed in, without fixing that user's
        // id in advance.
        assertEquals(userId, backend.state().text(binding, "accountId"));
    }

    @Test
    public void aPhoneLinkedToAnotherWeChatUserIsPointedOut() {
        JsonObject other = new JsonObject();
        other.addProperty("type", "weixin");
        other.addProperty("openId", "wx-open-2");
        other.addProperty("accountId", "30001");
        // The seeded binding ties a different openId to account 30001, the account that signs in
        // with PHONE in these tests.
        backend.state().list("thirdBindings").add(other);
        UserPhoneBindActivity bind = bindScreen();
        type(bind, R.id.userPhoneET, PHONE);
        click(bind, R.id.userGetCodeTV);
        // The dialog appears only after the code request answers, so the test polls for it.
        waitUntil(() -> shownDialog() != null);
        Dialog dialog = shownDialog();
        assertEquals("该手机号已跟其他微信账号关联", ((TextView) dialog.findViewById(R.id.userThreeTitleTV)).getText().toString());
    }

    private static UserThreeDialog shownDialog() {
        // Scans every dialog shown so far and returns the first UserThreeDialog still showing, or
        // null so the wait above keeps polling.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UserThreeDialog && dialog.isShowing()) {
                return (UserThreeDialog) dialog;
            }
        }
        return null;
    }
}
