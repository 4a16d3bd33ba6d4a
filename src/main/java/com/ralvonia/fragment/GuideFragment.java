/*
 * Builds the usage guide page: two illustrated tips that open HelpActivity and a start entry that
 * broadcasts action_guide_view_finish.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.app.util.AppConfig;
import com.ralvonia.doctor.HelpActivity;
import com.ralvonia.doctor.R;

/** Legacy main screen, usage guide page; finishing it tells the main screen ("action_guide_view_finish"). */
public class GuideFragment extends EntryListFragment {

    @Override
    protected String getTitle() {
        return "使用引导";
    }

    @Override
    protected void addEntries() {
        // The img src is the drawable's resource id written as a number; Html.fromHtml passes that
        // string to AppConfig.imageGetter to obtain the picture.
        addEntry(Html.fromHtml("<img src='" + R.drawable.help_img_1 + "'/>&nbsp;&nbsp;输入药品名称或想了解的疾病问题，即刻获取答案",
                AppConfig.imageGetter, null), HelpActivity.class, null);
        addEntry(Html.fromHtml("<img src='" + R.drawable.help_img_3 + "'/>&nbsp;&nbsp;没有合适答案时，直接提问，获得专业精准回复",
                AppConfig.imageGetter, null), HelpActivity.class, null);
        addEntry("开始使用", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment only broadcasts the action; whichever receiver listens for it
                // decides what finishing does.
                getActivity().sendBroadcast(new Intent("action_guide_view_finish"));
            }
        });
    }
}
