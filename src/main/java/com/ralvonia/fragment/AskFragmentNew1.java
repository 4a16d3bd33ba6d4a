/*
 * Fills the legacy "ask a doctor" page with five rows through EntryListFragment. Four rows open an
 * activity by class; the last prepares the chat through ActivityHelper and then opens
 * ChatActivity.
 */
package com.ralvonia.fragment;

import android.content.Intent;
import android.view.View;

import com.app.util.ActivityHelper;
import com.ralvonia.doctor.MyAskActivity;
import com.ralvonia.doctor.activity.AskDoctorListActivity;
import com.ralvonia.doctor.activity.AskDoctorSubjectsNewActivity;
import com.ralvonia.doctor.activity.AskSubmitQuestionActivity;
import com.ralvonia.doctor.activity.ChatActivity;

/** Legacy main screen, "ask a doctor" page: ask a question, browse by department, find a doctor, own questions, chat. */
public class AskFragmentNew1 extends EntryListFragment {

    @Override
    protected String getTitle() {
        return "问医生";
    }

    @Override
    protected void addEntries() {
        addEntry("我要提问", AskSubmitQuestionActivity.class, null);
        addEntry("科室问题", AskDoctorSubjectsNewActivity.class, null);
        addEntry("找医生", AskDoctorListActivity.class, null);
        addEntry("我的提问", MyAskActivity.class, null);
        addEntry("在线咨询医生", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepareChat runs on the main thread before startActivity, so whatever it sets up
                // is already in place when ChatActivity starts.
                ActivityHelper.prepareChat(getActivity());
                startActivity(new Intent(getActivity(), ChatActivity.class));
            }
        });
    }
}
