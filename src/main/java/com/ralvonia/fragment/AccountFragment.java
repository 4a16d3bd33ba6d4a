/*
 * Builds the "my account" page of the legacy main screen as rows of an EntryListFragment, most of
 * which open an activity. The first row's text and its target depend on whether UserUtil reports a
 * signed-in user. In onAttach the fragment registers itself with MainActivity as the account-tab
 * listener, so the row is refreshed both when the tab is selected and on every onResume.
 */
package com.ralvonia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.util.UserUtil;
import com.ralvonia.doctor.AboutUsActivity;
import com.ralvonia.doctor.MainActivity;
import com.ralvonia.doctor.MoreAppActivity;
import com.ralvonia.doctor.MyAskActivity;
import com.ralvonia.doctor.activity.MyAccountSettingActivity;
import com.ralvonia.doctor.activity.MyCollectionActivity;
import com.ralvonia.doctor.activity.MyIntegralActivity;
import com.ralvonia.doctor.activity.MyMessageCenterActivity;
import com.ralvonia.doctor.activity.MySettingActivity;
import com.ralvonia.doctor.activity.UserLoginActivity;
import com.ralvonia.doctor.activity.UserPersonalDataActivity;

/**
 * Legacy main screen, "my account" page: the user row (sign in, or the profile once signed in)
 * and the user's questions, favourites, points, messages and settings.
 */
public class AccountFragment extends EntryListFragment implements MainActivity.AccountTabListener {

    /**
     * Set by addEntries and read by onAccountTabSelected; it is null until addEntries has run,
     * which is why onAccountTabSelected checks it first.
     */
    private TextView userRow;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a MainActivity host is told about this fragment; under any other host the row is
        // refreshed only on resume.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setAccountTabListener(this);
        }
    }

    @Override
    protected String getTitle() {
        return "我的账户";
    }

    @Override
    protected void addEntries() {
        // Created with empty text; onAccountTabSelected fills it in.
        userRow = addEntry("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in state is checked at click time, not when the row is built, so after
                // a sign-in the row opens the profile without the list being rebuilt.
                startActivity(new Intent(getActivity(), UserUtil.isLoggedIn(getActivity())
                        ? UserPersonalDataActivity.class : UserLoginActivity.class));
            }
        });
        addEntry("我的提问", MyAskActivity.class, null);
        addEntry("我的收藏", MyCollectionActivity.class, null);
        addEntry("我的积分", MyIntegralActivity.class, null);
        addEntry("消息中心", MyMessageCenterActivity.class, null);
        addEntry("账号设置", MyAccountSettingActivity.class, null);
        addEntry("设置", MySettingActivity.class, null);
        addEntry("关于我们", AboutUsActivity.class, null);
        addEntry("更多健康应用", MoreAppActivity.class, null);
        // Rather than opening an activity, this row switches the main screen to its guide page;
        // the cast requires the host to be a MainActivity.
        addEntry("使用引导", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectPage(MainActivity.TAB_INDEX_GUIDE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the tab callback so the user row also reflects a sign-in or sign-out made on
        // another screen.
        onAccountTabSelected();
    }

    /** Shows who is signed in. */
    @Override
    public void onAccountTabSelected() {
        if (userRow != null) {
            userRow.setText(UserUtil.isLoggedIn(getActivity())
                    ? "个人资料：" + UserUtil.getNickname(getActivity()) : "登录 / 注册");
        }
    }
}
