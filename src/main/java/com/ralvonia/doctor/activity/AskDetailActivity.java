package com.ralvonia.doctor.activity;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Question details opened with the question's id (EXTRA_QUESTION_ID) or with its list row as
 * JSON ("json", whose "id" is used): shown by AskdetailsNewActivity, which takes the id as
 * "askid".
 */
public class AskDetailActivity extends AskdetailsNewActivity {

    public static final String EXTRA_QUESTION_ID = "questionId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long id = getIntent().getLongExtra(EXTRA_QUESTION_ID, 0);
        String json = getIntent().getStringExtra("json");
        if (json != null) {
            try {
                id = new JSONObject(json).optLong("id");
            } catch (JSONException e) {
                id = 0;
            }
        }
        getIntent().putExtra("askid", id);
        super.onCreate(savedInstanceState);
    }
}
