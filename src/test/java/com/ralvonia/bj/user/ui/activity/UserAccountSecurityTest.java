/*
 * Drives the account-security screens through helpers inherited from UserFlowTest. Each test signs
 * in, acts on widgets by id, and checks both what the screen shows and what the backend stores.
 * The phone test follows the change screen that the security screen starts, then pauses and
 * resumes the security screen so it shows the new number. The link test seeds a WeChat binding in
 * backend state before signing in, so the links screen loads it.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;
import com.ralvonia.doctor.activity.AccountSecurityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Account and security: changing the login phone (the screen shows the new number), and the
 * third-party account links.
 */
public class UserAccountSecurityTest extends UserFlowTest {

    @Test
    public void theLoginPhoneIsChanged() {
        signIn();
        ActivityController<AccountSecurityActivity> security = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        click(security.get(), R.id.changePhoneRL);
        UserChangePhoneActivity change = started(UserChangePhoneActivity.class);
        type(change, R.id.userPhoneET, "13900000007");
        click(change, R.id.userGetCodeTV);
        type(change, R.id.userCodeET, smsCode("13900000007"));
        click(change, R.id.userChangePhoneBT);
        waitUntil(change::isFinishing);
        assertEquals("修改绑定手机号码成功!", toast());
        // Checks the backend record of account 30001 itself, not only the toast, so a change that
        // is shown but never saved fails here.
        assertEquals("13900000007", backend.state().text(backend.state().find("accounts", "id", "30001"), "phone"));
        // The assertion below expects the new number only after this pause and resume cycle of the
        // security screen, not right after the change screen closes.
        security.pause().resume();
        assertEquals("13900000007", ((TextView) security.get().findViewById(R.id.userPhoneTV)).getText().toString());
    }

    @Test
    public void aLinkedWeChatAccountIsShownAndUnlinked() {
        JsonObject binding = new JsonObject();
        binding.addProperty("type", "weixin");
        binding.addProperty("openId", "wx-open-3");
        binding.addProperty("accountId", "30001");
        // Seeded before signIn and before the links screen is built, so the screen's first load
        // can report WeChat as linked.
        backend.state().list("thirdBindings").add(binding);
        signIn();
        UserRelationBindActivity links = Robolectric.buildActivity(UserRelationBindActivity.class).setup().get();
        TextView wechat = links.findViewById(R.id.connectWechatTV);
        // The label is filled in after a load, so the test polls for it rather than asserting at
        // once.
        waitUntil(() -> "已关联".equals(wechat.getText().toString()));
        assertEquals("未关联", ((TextView) links.findViewById(R.id.connectQqTV)).getText().toString());
        assertTrue(AppDriver.texts(links.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "QQ", "微信")));
        click(links, R.id.wechatRL);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A positive height shows the confirm dialog was laid out with its OK button drawn, not
        // merely created.
        assertTrue(confirm.findViewById(R.id.okBT).getHeight() > 0);
        click(confirm.findViewById(R.id.okBT));
        waitUntil(() -> "未关联".equals(wechat.getText().toString()));
        // The unlink must remove the only seeded binding from backend state, leaving the list
        // empty.
        assertEquals(0, backend.state().list("thirdBindings").size());
    }
}
