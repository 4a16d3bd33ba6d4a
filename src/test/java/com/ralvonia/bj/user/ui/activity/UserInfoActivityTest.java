/*
 * Tests profile editing after signIn. The profile page opens by route, the nickname row leads to
 * the input screen, and the avatar row leads to a dialog of avatars. Each change is checked on the
 * signed-in user that AccountService holds. A blank nickname is refused on the input screen
 * itself.
 */
package com.ralvonia.bj.user.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvonia.bj.user.R;
import com.ralvonia.bj.user.UserFlowTest;
import com.ralvonia.doctor.AppDriver;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.account.AccountService;

public class UserInfoActivityTest extends UserFlowTest {

    @Test
    public void nicknameIsChangedFromTheProfile() {
        signIn();
        UserInfoActivity profile = openRoute("/user/userinfo", UserInfoActivity.class);
        // Before any change the name shown is the signed-in account's nickname.
        assertEquals("张测试", ((TextView) profile.findViewById(R.id.userNameTV)).getText().toString());
        assertTrue(AppDriver.texts(profile.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "头像", "昵称")));
        click(profile, R.id.userNameRL);
        UserInfoInputActivity input = started(UserInfoInputActivity.class);
        assertTrue(AppDriver.texts(input.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "确定")));
        type(input, R.id.inputET, "小张");
        click(input, R.id.nextRL);
        // The input screen closes only after the update answers, so the toast and user checks come
        // after it.
        waitUntil(input::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("小张", AccountService.getInstance2().getUserInfo().getNickname());
    }

    @Test
    public void avatarIsChosenFromTheProfile() {
        signIn();
        UserInfoActivity profile = openRoute("/user/userinfo", UserInfoActivity.class);
        click(profile, R.id.userAvatarRL);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView avatars = dialog.findViewById(R.id.avatarRV);
        // Measured and laid out by hand at 1000 by 1000 so the list binds child views;
        // getChildAt(1) is then the second avatar.
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1000, 1000);
        click(avatars.getChildAt(1));
        click(dialog.findViewById(R.id.sureTV));
        waitUntil(() -> "更新成功".equals(toast()));
        // The face must equal, in full, the URL of the second avatar chosen above.
        assertEquals("https://img.cdn.example/mall/vmall/index/202006/83cc1989af504a67b3ed08699c46d1c0.png",
                AccountService.getInstance2().getUserInfo().getFace());
    }

    @Test
    public void aBlankNicknameIsRefused() {
        signIn();
        UserInfoInputActivity input = org.robolectric.Robolectric.buildActivity(UserInfoInputActivity.class).setup().get();
        // Two spaces count as a blank nickname and must be refused.
        type(input, R.id.inputET, "  ");
        click(input, R.id.nextRL);
        assertEquals("请输入正确的昵称", toast());
        assertFalse(input.isFinishing());
    }
}
