/*
 * Shows a list of message-center entries and, on demand, a web page over it. initView picks the
 * list from the intent extras: with parseDataFromDB set it reads the database set chosen by the
 * type string through queryMessages, otherwise it takes the serialized "list" extra; it then binds
 * the list to the ListView and sets the title from the type. Tapping an entry that has a jump URL
 * opens NewsDetailsActivity, while loadData shows the in-page web container and sets loadingWeb,
 * which the web back button and the hardware back key clear again. loadingDialog is shared by
 * loadData, its page-finished callback and onDestroy.
 */
package com.ralvonia.doctor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.util.LoadingDialog;
import com.app.util.MessageCenterUtil;
import com.app.util.StringUtils;
import com.ralvonia.adapter.HealthAskDetailsAdapter;
import com.ralvonia.doctor.NewsDetailsActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.domain.MessageCenter;
import com.ralvonia.manager.AppManager;
import com.ralvonia.recevier.getui.PushDemoReceiver;

import java.util.ArrayList;

public class HealthAskDetailsActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Raw list whose entries onItemClick reads back as MessageCenter; when it is null no adapter
     * is set on the list.
     */
    private ArrayList messages;

    /**
     * Taken from the "type" extra; it selects the database query and the title, and is passed on
     * to NewsDetailsActivity.
     */
    private String type;

    private View backBtn;

    private ListView listView;

    private WebView webView;

    private View webContainer;

    private View webBackBtn;

    private View webTitleLayout;

    private TextView titleTV;

    private TextView webTitleTV;

    private String url;

    private String source;

    /**
     * True while the web container is open through loadData; the back key uses it to choose
     * between hiding the container and finishing the activity.
     */
    private boolean loadingWeb = false;

    /**
     * Created by this instance's initView and used by its loadData and onPageFinished.
     */
    private Dialog loadingDialog;

    /**
     * 根据类型检索数据
     *
     * @param type
     * @return
     */
    private ArrayList queryMessages(String type) {
        // Kept when type matches none of the three cases, so an unknown type yields an empty list;
        // matching here is case-sensitive, unlike the title check in initView.
        ArrayList list = new ArrayList();
        switch (type) {
            case "mall":
                list = MessageCenterUtil.getMallDataFromDB(this);
                break;
            case "health":
                list = MessageCenterUtil.getHealthDataFromDB(this);
                break;
            case "news":
                list = MessageCenterUtil.getSystemDataFromDB(this);
                break;
        }

        return list;
    }

    @Override
    protected void readIntentParams() {
        // The layout has to be in place before initView runs, because initView finds every view
        // with findViewById.
        setContentView(R.layout.activity_health_ask_details);
    }

    @Override
    protected void initView() {
        // Created first so that loadData and onDestroy have a dialog to show and dismiss.
        loadingDialog = LoadingDialog.createLoadingDialog(this);
        titleTV = (TextView) findViewById(R.id.choose_type);
        titleTV.setText("健康资讯");
        backBtn = findViewById(R.id.btnBack);
        listView = (ListView) findViewById(R.id.list_health_ask_details);
        webView = (WebView) findViewById(R.id.health_ask_details_webView);
        webContainer = findViewById(R.id.ll_webview);
        webTitleLayout = findViewById(R.id.webview_title);
        // Looked up inside the web title bar, since the same choose_type id also appears in the
        // main title that titleTV was found from.
        webTitleTV = (TextView) webTitleLayout.findViewById(R.id.choose_type);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            boolean parseDataFromDB = bundle.getBoolean("parseDataFromDB");
            // True means the list is read from local storage by type; otherwise the caller
            // supplies it in the "list" extra.
            if (parseDataFromDB) {
                messages = queryMessages(type);
            } else {
                messages = (ArrayList) bundle.getSerializable("list");
            }

            if (messages != null) {

                MessageCenterUtil.saveSizeToLocal(this, messages);

                HealthAskDetailsAdapter adapter = new HealthAskDetailsAdapter(
                        this, messages);
                listView.setAdapter(adapter);
            }
        }

        // Title stays 健康资讯 for "health" or any other type; for example "News" still gives 系统消息
        // because this check ignores case.
        if (!StringUtils.isEmpty(type)) {
            if ("mall".equalsIgnoreCase(type)) {
                titleTV.setText("药店活动");
            }
            if ("news".equalsIgnoreCase(type)) {
                titleTV.setText("系统消息");
            }
        }

        // Scoped to the web title bar so it is a different view from backBtn, which finishes the
        // activity.
        webBackBtn = webTitleLayout.findViewById(R.id.btnBack);

    }

    /**
     * 加载数据
     *
     * @param url
     */
    public void loadData(String url) {
        // Set before the page loads so a back press during loading hides the container rather than
        // closing the activity.
        loadingWeb = true;
        webContainer.setVisibility(View.VISIBLE);
        loadingDialog.show();
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including those opened from links below.
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each clicked link in this same WebView and reports it handled, so
                // navigation stays in the app and builds the history that onKeyDown steps back
                // through.
                view.loadUrl(url);
                return true;
            }

        });
    }

    @Override
    protected void loadData2() {

    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void showNetworkError() {

    }

    @Override
    protected void initListeners() {
        backBtn.setOnClickListener(this);
        // Closes only the web container and clears loadingWeb; the activity stays open on its
        // list.
        webBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadingWeb = false;
                webContainer.setVisibility(View.GONE);

            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the main title's back button arrives here; the web title's back button has its own
        // listener.
        switch (v.getId()) {
            case R.id.btnBack:
                AppManager.getInstance().finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushDemoReceiver.canleNotification();
        if (url != null && !url.equals("")) {
            loadData(url);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing before the window goes; the null check covers
        // destruction before initView created it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ("Notification".equals(source)) {
            AppManager.getInstance().finishActivity();
        } else {
            // A back press with web history moves back one page and consumes the key.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && !webView.canGoBack()) {
                // With no history left, an open web container is hidden first; only a back press
                // with it closed finishes the activity.
                if (loadingWeb) {
                    loadingWeb = false;
                    webContainer.setVisibility(View.GONE);
                } else {
                    AppManager.getInstance().finishActivity();
                }


                return false;
            }
        }
        // Keys other than back fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes messages directly, so the list order must match the adapter's order.
        MessageCenter msg = (MessageCenter) messages.get(position);
        String messageUrl = msg.getJumpUrl();
        // Entries without a jump URL do nothing when tapped; the type goes along with the URL to
        // the detail screen.
        if (!StringUtils.isEmpty(messageUrl)) {
            Intent intent = new Intent(HealthAskDetailsActivity.this.getApplication(), NewsDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", messageUrl);
            bundle.putString("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

}
