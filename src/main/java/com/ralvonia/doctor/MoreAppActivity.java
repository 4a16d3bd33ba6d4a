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

public class MoreAppActivity extends BaseActivity {

    static final String TAG = "MoreAppActivity";

    ImageView backButton;
    TextView titleView;

    private TextView firstLinkView,secondLinkView;

    LinearLayout listContainer;

    long startTimeMillis;

    FrameLayout contentFrame;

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

        firstLinkView = (TextView) findViewById(R.id.tv_yyzd);
        firstLinkView.setOnClickListener(new FirstLinkClickListener(this));
        secondLinkView = (TextView) findViewById(R.id.tv_jkzx);
        secondLinkView.setOnClickListener(new SecondLinkClickListener(this));
    }

    Runnable refreshTask = new MoreAppRefreshRunnable(this);

    private LinearLayout createSearchItemView(JSONObject itemObj) {
        // Inflating with a null root drops the layout parameters of the item's root element; the
        // parent's defaults apply when it is added.
        LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.ask_search_item, null);
        // A null item yields an empty row with no click listener.
        if (itemObj != null) {
            String title = itemObj.optString("title", "");
            String content = itemObj.optString("intro", "");
            // A missing id becomes 0, and openAskDetails ignores it when the row is tapped.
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
        // The event is counted before the id check, so taps on rows without a valid id are still
        // recorded.
        CommonUtility.uMengEventCaculate(this, "question_detail");

        // Ids of 0 or below open nothing.
        if (askId > 0) {
            Intent intent = new Intent(this, AskdetailsNewActivity.class);
            intent.putExtra("askid", askId);
            startActivity(intent);
        }
    }
}
