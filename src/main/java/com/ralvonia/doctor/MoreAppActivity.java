/*
 * Shows a page of links to other health apps. onCreate sets the title, the back icon, and two text
 * views that each open a web page titled with the view's own text. A list path also exists:
 * MoreAppRefreshRunnable posts itemsArray as message 1 to uiHandler. The handler then rebuilds
 * listContainer with a title row and one row per question, and each row opens that question's
 * details. The lifecycle hooks BaseActivity declares are left empty here.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.CommonUtility;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import android.os.Message;
import android.view.View;
import com.app.util.ActivityUtils;

public class MoreAppActivity extends BaseActivity {

    static final String TAG = "MoreAppActivity";

    ImageView backButton;
    TextView titleView;

    private TextView firstLinkView,secondLinkView;

    LinearLayout listContainer;

    long startTimeMillis;

    FrameLayout contentFrame;

    /**
     * Shared by MoreAppRefreshRunnable, which posts it when non-null, and MoreAppHandler, which
     * replaces it with the message's array before listing.
     */
    JSONArray itemsArray = null;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void releaseResources() {

    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new MoreAppHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);

        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new MoreAppBackClickListener(this));

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("更多健康应用");

        // Each link listener reads its view's text at tap time, so the web page title is whatever
        // the view shows then.
        firstLinkView = (TextView) findViewById(R.id.tv_yyzd);
        firstLinkView.setOnClickListener(new FirstLinkClickListener(this));
        secondLinkView = (TextView) findViewById(R.id.tv_jkzx);
        secondLinkView.setOnClickListener(new SecondLinkClickListener(this));
    }

    Runnable refreshTask = new MoreAppRefreshRunnable(this);

    private LinearLayout createSearchItemView(JSONObject itemObj) {
        // Inflating with a null parent gives a new row that is not yet attached; the handler adds
        // it to listContainer.
        LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_search_item, null);
        if (itemObj != null) {
            // Missing fields become empty text and an id of 0; optString with a default never
            // returns null, so the null checks below always pass.
            String title = itemObj.optString("title", "");
            String content = itemObj.optString("intro", "");
            long askId = itemObj.optLong("id", 0);

            // 问题标题
            TextView nameView = (TextView) itemLayout.findViewById(R.id.tvTitle);
            // 问题内容
            TextView contentview = (TextView) itemLayout.findViewById(R.id.tvContent);

            if (title != null) {
                nameView.setText(title);
            }

            if (content != null) {
                contentview.setText(content);
            }

            // A row whose id is 0 still gets a listener, but openAskDetails then only records the
            // analytics event.
            itemLayout.setOnClickListener(new SearchItemClickListener(this, askId));
        }

        return itemLayout;
    }

    private LinearLayout createTitleItemView(String pContent) {
        LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_details_title_new_item, null);
        TextView contentview = (TextView) itemLayout.findViewById(R.id.tvContent);

        if (pContent != null) {
            contentview.setText(pContent);
        }
        return itemLayout;
    }

    private void openAskDetails(long askId) {
        // The event is counted on every tap, before the id check; only a positive id opens
        // AskdetailsNewActivity, with the id passed as askid.
        CommonUtility.uMengEventCaculate(this, "question_detail");

        if (askId > 0) {
            Intent intent = new Intent(this, AskdetailsNewActivity.class);
            intent.putExtra("askid", askId);
            startActivity(intent);
        }
    }

    /** Message 1: the loaded items (obj, a JSONArray of {"title","intro","id"}) are listed under a title row. */
    static class MoreAppHandler extends Handler {
        private final MoreAppActivity activity;

        MoreAppHandler(MoreAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored, and so is message 1 while listContainer is null, in
            // which case itemsArray is left unchanged.
            if (msg.what != 1 || activity.listContainer == null) {
                return;
            }
            activity.itemsArray = (JSONArray) msg.obj;
            // Clearing first makes each message replace the whole list. Example: an array of three
            // items gives four rows, the title row and three questions.
            activity.listContainer.removeAllViews();
            activity.listContainer.addView(activity.createTitleItemView("相关问题"));
            for (int i = 0; i < activity.itemsArray.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and
                // createSearchItemView then returns a blank row with no listener.
                activity.listContainer.addView(activity.createSearchItemView(activity.itemsArray.optJSONObject(i)));
            }
        }
    }

    /** Back closes the page. */
    static class MoreAppBackClickListener implements View.OnClickListener {
        private final MoreAppActivity activity;

        MoreAppBackClickListener(MoreAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Opens the medication guide app's page. */
    static class FirstLinkClickListener implements View.OnClickListener {
        private final MoreAppActivity activity;

        FirstLinkClickListener(MoreAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ActivityUtils.startWebActivity(activity, "http://www.medsite.example/", false, activity.firstLinkView.getText().toString());
        }
    }

    /** Opens the health news app's page. */
    static class SecondLinkClickListener implements View.OnClickListener {
        private final MoreAppActivity activity;

        SecondLinkClickListener(MoreAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ActivityUtils.startWebActivity(activity, "http://app.healthnews.example/", false, activity.secondLinkView.getText().toString());
        }
    }

    /** Hands the items read so far to the handler for listing. */
    static class MoreAppRefreshRunnable implements Runnable {
        private final MoreAppActivity activity;

        MoreAppRefreshRunnable(MoreAppActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Nothing is posted while itemsArray is null; the message carries the array itself,
            // and the handler lists it on uiHandler's thread.
            if (activity.itemsArray != null) {
                activity.uiHandler.obtainMessage(1, activity.itemsArray).sendToTarget();
            }
        }
    }

    /** A listed question opens its details. */
    static class SearchItemClickListener implements View.OnClickListener {
        private final MoreAppActivity activity;
        private final long askId;

        SearchItemClickListener(MoreAppActivity activity, long askId) {
            this.activity = activity;
            this.askId = askId;
        }

        @Override
        public void onClick(View v) {
            activity.openAskDetails(askId);
        }
    }
}
