/*
 * Shows one doctor's profile and up to three pages of that doctor's recent answers. initViews
 * reads the doctorId extra and starts the profile request. DoctorInfoResponseListener passes the
 * reply to parseDoctorInfo, which fills doctorInfo and answerBean and posts message 100; the
 * handler then binds the profile and requests answer page 1. Each answer page is appended to
 * answerBean's list, and message 1 shows the list and creates or refreshes the adapter. Pulling
 * from the end asks loadAnswerPage for the next page. Both requests share one error listener,
 * which swaps the content for the no-network block; its reload button clears the answers and
 * restarts from the profile.
 */
package com.ralvonia.doctor.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.ActivityHelper;
import com.app.util.ActivityUtils;
import com.app.util.AppLogger;
import com.app.util.CommonUtility;
import com.app.util.ImageLoader;
import com.app.util.LoadingDialogs;
import com.app.util.ReleaseHelper;
import com.app.util.TextFormatter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.adapter.AskDoctorAnswerListAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.domain.AskDoctorAnswerBean;
import com.ralvonia.domain.AskDoctorAnswerBeanChind;
import com.ralvonia.domain.DoctorInfo;
import com.ralvonia.view.ListViewInScrollView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生主页
 * 
 */
public class AskDoctorHomeActivity extends BaseActivity implements OnClickListener
{

    private ImageView backImage;
    /**
     * This button is registered with this activity as its click listener, but onClick has no case
     * for its id, so a tap on it does nothing.
     */
    private ImageView moreImage;
    private TextView titleText;
    /**
     * Layout that acts as the ask button. hideNoNetworkView sets it visible each time a request
     * starts.
     */
    private LinearLayout askDoctorButton;
    private TextView askDoctorText;
    /** 医生信息块 **/
    private ImageView doctorHeaderImage;
    private TextView doctorNameText;
    private TextView doctorDescText;
    private TextView doctorDepartText;
    private TextView doctorHelpedText;
    private TextView beGoodAtText;
    /** 医生回答问题列表 **/
    ListViewInScrollView answerListView;

    /** 网络异常显示块 **/
    private RelativeLayout noNetBlock;
    /** 重新加载 按 钮 **/
    private Button reloadButton;

    /**
     * Stays null until the first answer page reaches message 1, which creates it; later pages
     * reuse it. The reload button checks for null because of this.
     */
    AskDoctorAnswerListAdapter answerAdapter;
    /**
     * Null until a profile reply with errorcode "0" is parsed. bindDoctorInfo reads it only
     * through message 100, which is sent after it is filled.
     */
    DoctorInfo doctorInfo;
    /**
     * Handed to the adapter. It holds the doctor's id, name and avatar plus the answer list, which
     * each page appends to and reload clears.
     */
    AskDoctorAnswerBean answerBean;
    /**
     * Shown only while the profile request runs; the profile listener and the error listener
     * dismiss it.
     */
    Dialog loadingDialog;
    PullToRefreshScrollView refreshScrollView;

    private String doctorId;
    /**
     * Last answer page requested. initViews and reload set it to 0, and real pages are 1 to 3.
     * loadAnswerPage raises it before checking, so the first call asks for page 1.
     */
    int pageIndex = -1;
    /**
     * Placeholder shown instead of the answer list until the first page arrives. While it is
     * visible, loadAnswerPage disables pulling.
     */
    LinearLayout loadingLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void setContentLayout()
    {
        setContentView( R.layout.ask_doctor_home);
    }
    
    @Override
    protected void loadData() {
    }
    
    @Override
    protected void initViews()
    {
        // Put here as the doctor's accountId by the doctor list, and used as accountId in both
        // request URLs.
        doctorId = getIntent().getStringExtra( "doctorId");
        refreshScrollView = (PullToRefreshScrollView) findViewById( R.id.pull_refresh_scrollview);
        answerListView = (ListViewInScrollView) findViewById( R.id.lvDoctorAnswerList);
        // Set to 0 so that the call triggered by message 100 requests page 1.
        pageIndex = 0;
        // A fresh container: parseDoctorInfo fills its doctor fields, and each answer page appends
        // to its list.
        answerBean = new AskDoctorAnswerBean();
        backImage = (ImageView) findViewById( R.id.btnBack);
        moreImage = (ImageView) findViewById( R.id.btnMore);
        titleText = (TextView) findViewById( R.id.tv_title);
        titleText.setText( "医生主页");
        askDoctorButton = (LinearLayout) findViewById( R.id.btnAskDocotor);
        askDoctorText = (TextView) findViewById( R.id.tvAskDoctor);
        askDoctorText.setText( "向医生提问");

        doctorHeaderImage = (ImageView) findViewById( R.id.ivDoctorHeaderImg);
        doctorNameText = (TextView) findViewById( R.id.tvDoctorName);
        doctorDescText = (TextView) findViewById( R.id.tvDoctorDesc);
        doctorDepartText = (TextView) findViewById( R.id.tvDoctorDepart);
        doctorHelpedText = (TextView) findViewById( R.id.tvDoctorHelped);
        beGoodAtText = (TextView) findViewById( R.id.tvBeGoodAt);

        loadingDialog = LoadingDialogs.createLoadingDialog(this);
        // Taps outside don't close it, so it stays until a profile response or a request error
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingLayout = (LinearLayout) findViewById( R.id.llLoading);

        // With a network, the list stays hidden behind the placeholder until message 1. Without
        // one, the views keep their layout visibility, and the request below still runs and fails
        // into the no-network block.
        if(ActivityUtils.isNetworkAvailable(getApplicationContext()))
        {
            loadingLayout.setVisibility( View.VISIBLE);
            answerListView.setVisibility(View.GONE);
        }

        noNetBlock = (RelativeLayout) findViewById( R.id.rlNoNetBlock);
        reloadButton = (Button) findViewById( R.id.btnReloading);

        // Starts the chain: profile request, then message 100, then answer page 1.
        requestDoctorInfo();
    }

    /**
     * Created when the activity object is constructed. The nested handler holds the activity
     * directly and runs the UI steps that the response listeners ask for by message number.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new AskDoctorHomeHandler(this);

    /**
     * 绑定医生信息
     */
    final void bindDoctorInfo() {
        // Reached only from message 100, which parseDoctorInfo sends after doctorInfo has been
        // built.
        String localImagePath = doctorInfo.getHanderImgUrl();
        // A null or empty avatar uses the default doctor drawable. Otherwise the URL goes to
        // ImageLoader with that same drawable as its last argument.
        if (!TextUtils.isEmpty(localImagePath)) {
            ImageLoader.displayImage(this, localImagePath, doctorHeaderImage, false, 5.0F, R.drawable.chat_doctor_default);
        } else {
            doctorHeaderImage.setImageResource(R.drawable.chat_doctor_default);
        }

        // Null fields show as empty text, so a partly filled DoctorInfo still binds without
        // crashing.
        doctorNameText.setText(this.doctorInfo.getName() != null ? this.doctorInfo.getName() : "");
        doctorDescText.setText(this.doctorInfo.getDesc() != null ? this.doctorInfo.getDesc() : "");
        doctorDepartText.setText(this.doctorInfo.getDepartment() != null ? this.doctorInfo.getDepartment() : "");
        doctorHelpedText.setText(this.doctorInfo.getAlreadyHelps() != null ? this.doctorInfo.getAlreadyHelps() : "");
        beGoodAtText.setText(this.doctorInfo.getBeGoodAtDesc() != null ? this.doctorInfo.getBeGoodAtDesc() : "");
    }

    private void requestDoctorInfo() {
        // GET for the profile, with doctorId as accountId. Success goes to
        // DoctorInfoResponseListener and failure to the shared error listener.
        String url = "http://askapi.example/app/Doctor/GetDoctorInfo?accountId=" + doctorId;
        JsonObjectRequest requestInfo = new JsonObjectRequest(Method.GET, url, null,
                createDoctorInfoListener(), createErrorListener());
        // Shown before queueing; whichever listener answers dismisses it.
        loadingDialog.show();
        // Clears an earlier failure, so that a reload brings the content back.
        hideNoNetworkView();
        addRequest(requestInfo);
    }


    private Response.Listener<JSONObject> createDoctorInfoListener() {
        return new DoctorInfoResponseListener(this);
    }

    /**
     * 加载下一页回答，最多3页
     */
    final void loadAnswerPage()
    {
        // Incremented before the check. For example, 0 becomes 1 for the first page; after page 3
        // the next pull makes it 4, which sends message 50 instead of a request. Later pulls keep
        // raising it and keep getting 50.
        pageIndex ++ ;
        if(pageIndex == -1 || pageIndex > 3)
        {
            // Message 50 ends the pull animation and shows the no-more toast. No request is
            // queued.
            handler.sendEmptyMessage(50);
            return;
        }

        // Ten answers per page for the current pageIndex, with the same accountId as the profile.
        String url = "http://askapi.example/app/Doctor/GetDoctorNewAnswerList?accountId=" + doctorId + "&pageIndex=" + pageIndex + "&pageRows=10";
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.GET, url, null,
                createAnswerListListener(), createErrorListener());
        hideNoNetworkView();
        // The placeholder is still up only before the first page has been shown. Pulling is
        // disabled then, and message 1 re-enables it as pull-from-end.
        if (loadingLayout.isShown()) {
            refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        addRequest(jsonRequest);
    }

    private Response.Listener<JSONObject> createAnswerListListener() {
        return new DoctorAnswerResponseListener(this);
    }

    /**
     * Both requests use this listener, so a failed profile and a failed answer page both end in
     * the no-network block.
     */
    @Override
    protected Response.ErrorListener createErrorListener() {
        return new AskDoctorHomeErrorListener(this);
    }

    /**
     * Accepts only errorcode "0". It copies fields from the "info" object into a new DoctorInfo
     * and into answerBean, then posts 100. A missing "info" makes getJSONObject throw; the catch
     * only logs, so no message is sent and no answers are requested. Any other error code,
     * including a missing one, only shows a toast.
     */
    private void parseDoctorInfo(JSONObject response) {
        try {
            String errorCode = response.optString("errorcode");
            if ("0".equals(errorCode)) {
                JSONObject dataObject = response.getJSONObject("info");
                if (dataObject != null) {
                    this.doctorInfo = new DoctorInfo();
                    String accountId = dataObject.optString("accountId");
                    String avatar = dataObject.optString("avatar");
                    String name = dataObject.optString("name");
                    String postCount = dataObject.optString("postCount");
                    String section = dataObject.optString("section");
                    String specialty = dataObject.optString("specialty");
                    String title = dataObject.optString("jobTitle");
                    // An empty jobTitle is replaced by the default title text, so the description
                    // line is never blank.
                    if(TextUtils.isEmpty(title))
                        title = "医师";
                    this.doctorInfo.setBeGoodAtDesc(specialty);
                    // Department and help count get fixed text around the raw values. For example,
                    // postCount "12" becomes the help sentence with 12 in the middle. The
                    // specialty is stored without a label here.
                    this.doctorInfo.setDepartment("科室：" + section);
                    this.doctorInfo.setId(accountId);
                    this.doctorInfo.setHanderImgUrl(avatar);
                    this.doctorInfo.setName(name);
                    this.doctorInfo.setAlreadyHelps("已帮助用户：" + postCount + "位");
                    this.doctorInfo.setDesc(title);

                    // The adapter reads the doctor's identity from answerBean, so these fields are
                    // copied before any answer page is shown.
                    this.answerBean.setDoctorId(this.doctorId);
                    this.answerBean.setDoctorName(name);
                    this.answerBean.setHanderPic(avatar);
                }
                // The handler turns this into bindDoctorInfo followed by the request for page 1.
                handler.sendEmptyMessage(100);

            } else {
                // The listener has already dismissed the dialog, and no answers are requested, so
                // the page keeps the loading placeholder.
                showToast("当前没有网络，请检查你的网络是否正常");
            }
        } catch (JSONException e) {
            AppLogger.d(AskDoctorHomeActivity.class, "解析/app/Doctor/GetDoctorInfo数据出错！");
            e.printStackTrace();
        }
    }

    /**
     * 设置事件
     */
    @Override
    protected void setListeners()
    {
        // All four buttons route to onClick. The pull view and the answer list get their own
        // nested listeners.
        moreImage.setOnClickListener( this);
        backImage.setOnClickListener( this);
        askDoctorButton.setOnClickListener( this);
        reloadButton.setOnClickListener( this);

        // A pull from the end asks for the next answer page.
        refreshScrollView.setOnRefreshListener(new AskDoctorHomeRefreshListener(this));
        answerListView.setOnItemClickListener(new DoctorAnswerItemClickListener(this));
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btnBack:
            {
                finish();
                break;
            }
            case R.id.btnAskDocotor:
            {
                // Records an analytics event and registers this activity with ActivityHelper
                // before opening ChatActivity.
                CommonUtility.uMengEventCaculate(this, "ask_a_doctor");
                Intent chatIntent = new Intent( getApplication(), ChatActivity.class);
                ActivityHelper.addActivity(AskDoctorHomeActivity.this);
                startActivity( chatIntent);
                break;
            }
            case R.id.btnReloading:
            {
                // Resetting before requestDoctorInfo makes the next message 100 ask for page 1
                // again. Clearing the list first keeps reloaded pages from being appended after
                // the old ones.
                pageIndex = 0;
                answerBean.getAnswerBeanChindList().clear();
                if (answerAdapter != null) {
                    // The adapter exists only if an answer page was shown before the failure.
                    answerAdapter.notifyDataSetChanged();
                }
                requestDoctorInfo();
                break;
            }
        }
    }

    @Override
    protected void showNoNetworkView()
    {
        // Hides the whole scroll content, profile and answers alike. The ask button is not touched
        // here.
        noNetBlock.setVisibility( View.VISIBLE);
        refreshScrollView.setVisibility( View.GONE);
    }

    @Override
    protected void hideNoNetworkView()
    {
        noNetBlock.setVisibility( View.GONE);
        refreshScrollView.setVisibility( View.VISIBLE);
        // The ask button is made visible again on each request.
        askDoctorButton.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy()
    {
        TextFormatter.clear();
        ReleaseHelper.release();
        super.onDestroy();
    }

    /** 100: the doctor arrived and is shown, then the first answers are loaded; 1: answers arrived; 50: no more pages. */
    static class AskDoctorHomeHandler extends Handler {
        private final AskDoctorHomeActivity activity;

        AskDoctorHomeHandler(AskDoctorHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100:
                activity.bindDoctorInfo();
                activity.loadAnswerPage();
                break;
            case 1:
                // First answer page: the placeholder goes away, the list appears, and pulling from
                // the end is enabled for further pages.
                activity.loadingLayout.setVisibility(View.GONE);
                activity.answerListView.setVisibility(View.VISIBLE);
                activity.refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                activity.refreshScrollView.onRefreshComplete();
                // The adapter holds answerBean itself, so later pages appended to its list only
                // need a notify.
                if (activity.answerAdapter == null) {
                    activity.answerAdapter = new AskDoctorAnswerListAdapter(activity, activity.answerBean);
                    activity.answerListView.setAdapter(activity.answerAdapter);
                } else {
                    activity.answerAdapter.notifyDataSetChanged();
                }
                break;
            case 50:
                // No request was made for this page, so the pull is ended here.
                activity.refreshScrollView.onRefreshComplete();
                activity.showToast("没有更多了");
                break;
            default:
                break;
            }
        }
    }

    /** The doctor's details answer: parsed and shown. */
    static class DoctorInfoResponseListener implements Response.Listener<JSONObject> {
        private final AskDoctorHomeActivity activity;

        DoctorInfoResponseListener(AskDoctorHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Dismissed before parsing, so a parse failure still removes the dialog.
            activity.loadingDialog.dismiss();
            activity.parseDoctorInfo(response);
        }
    }

    /** A page of answers {"errorcode":"0","info":{"list":[{"id","title","desc"}]}} is added to the doctor's list. */
    static class DoctorAnswerResponseListener implements Response.Listener<JSONObject> {
        private final AskDoctorHomeActivity activity;

        DoctorAnswerResponseListener(AskDoctorHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            // A missing "info" or "list" adds nothing, because the opt getters return null.
            // Message 1 is still sent, which hides the placeholder and shows whatever the list
            // holds.
            JSONObject info = response.optJSONObject("info");
            JSONArray list = info == null ? null : info.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                AskDoctorAnswerBeanChind answer = new AskDoctorAnswerBeanChind();
                // A missing id becomes 0 and missing texts become empty. The id is later sent as
                // the askid extra.
                answer.setId(item.optLong("id"));
                answer.setTitle(item.optString("title"));
                answer.setDesc(item.optString("desc"));
                // Appended, so pages accumulate in order until reload clears the list.
                activity.answerBean.getAnswerBeanChindList().add(answer);
            }
            activity.handler.sendEmptyMessage(1);
        }
    }

    /** A failed request: the no-network block shows. */
    static class AskDoctorHomeErrorListener implements Response.ErrorListener {
        private final AskDoctorHomeActivity activity;

        AskDoctorHomeErrorListener(AskDoctorHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Ends both the dialog and any running pull before the content is swapped for the
            // no-network block.
            activity.loadingDialog.dismiss();
            activity.refreshScrollView.onRefreshComplete();
            activity.showNoNetworkView();
        }
    }

    /** Pulling loads the next page of answers. */
    static class AskDoctorHomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final AskDoctorHomeActivity activity;

        AskDoctorHomeRefreshListener(AskDoctorHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Each pull asks for the next page, or gets message 50 once page 3 has been passed.
            activity.loadAnswerPage();
        }
    }

    /** An answered question opens its details. */
    static class DoctorAnswerItemClickListener implements AdapterView.OnItemClickListener {
        private final AskDoctorHomeActivity activity;

        DoctorAnswerItemClickListener(AskDoctorHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks up the answer by row position in answerBean's list, the same list the adapter
            // was built on.
            AskDoctorAnswerBeanChind answer = activity.answerBean.getAnswerBeanChindList().get(position);
            Intent intent = new Intent(activity, AskdetailsNewActivity.class);
            // The answer's long id is sent as the askid extra.
            intent.putExtra("askid", answer.getId());
            activity.startActivity(intent);
        }
    }
}
