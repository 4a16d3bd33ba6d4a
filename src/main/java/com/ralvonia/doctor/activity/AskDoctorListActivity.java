/*
 * Lists doctors page by page, up to three pages of ten, and opens a doctor's home page on tap.
 * loadData advances pageIndex and queues the list request. parseDoctorList appends the doctors to
 * doctorList, then posts message 100 for page 1, which builds the adapter, or 200 for later pages,
 * which refreshes it. Pulls and the reload button both go through loadData; reload first clears
 * the list and resets to page 1. A failed request shows the no-network block, and a bad error code
 * or unparsable reply shows a toast and just ends the pull.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.LoadingDialogs;
import com.app.util.AppLogger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.adapter.DoctorListAdapter;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.domain.DoctorInfo;
import com.ralvonia.view.DoctorListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生列表
 * 
 */
public class AskDoctorListActivity extends BaseActivity implements OnClickListener
{
    /**
     * Grows with each parsed page. The adapter shares it, and item clicks read it by position.
     */
    List<DoctorInfo> doctorList;
    /**
     * Created by message 100 on page 1; message 200 relies on it already existing.
     */
    DoctorListAdapter doctorAdapter;
    Dialog loadingDialog;
    PullToRefreshScrollView refreshScrollView;
    /**
     * Last page requested: 0 after initViews or reload, then 1 to 3 for real pages. loadData
     * increments it before checking.
     */
    int pageIndex = -1;
    
    private ImageView backImage;
    private ImageView moreImage;
    private TextView titleText;
    ListView doctorListView;

    /** 网络异常显示块 **/
    private RelativeLayout noNetBlock;
    /** 重新加载 按 钮 **/
    private Button reloadButton;
    
    /**
     * Every message it handles first dismisses the dialog and ends the pull, whatever its number.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new AskDoctorListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void setContentLayout()
    {
        setContentView( R.layout.ask_doctor_list);
    }
    
    @Override
    protected void initViews()
    {
        // Set to 0 so that the first loadData requests page 1.
        pageIndex = 0;
        doctorList = new ArrayList<DoctorInfo>();
        // Shown only for page-1 requests.
        loadingDialog = LoadingDialogs.createLoadingDialog(this);
        refreshScrollView = (PullToRefreshScrollView) findViewById( R.id.pull_refresh_scrollview);
        doctorListView = (ListView) findViewById( R.id.lvDoctorList);
        backImage = (ImageView) findViewById( R.id.btnBack);
        moreImage = (ImageView) findViewById( R.id.btnMore);
        titleText = (TextView) findViewById( R.id.tv_title);
        titleText.setText( "医生列表");
        noNetBlock = (RelativeLayout) findViewById( R.id.rlNoNetBlock);
        reloadButton = (Button) findViewById( R.id.btnReloading);
    }
    
    /**
     * 设置事件
     */
    @Override
    protected void setListeners()
    {
        moreImage.setOnClickListener( this);
        backImage.setOnClickListener( this);
        reloadButton.setOnClickListener( this);
        
        refreshScrollView.setOnRefreshListener( new AskDoctorListRefreshListener(this));
        doctorListView.setOnItemClickListener( new DoctorItemClickListener(this));
    }
    
    /**
     * 加载下一页医生列表，最多3页
     */
    @Override
    protected void loadData()
    {
        // For example, the first call turns 0 into 1 and requests page 1. After page 3 the next
        // pull makes 4 and sends message 50 without a request.
        pageIndex ++ ;
        if(pageIndex == -1 || pageIndex > 3)
        {
            handler.sendEmptyMessage(50);
            return;
        }
        // The base host comes from the host_new string resource, and the page size is fixed at 10.
        String url = new StringBuilder(getResources().getString( R.string.host_new)).append("/app/Doctor/GetAppDoctorList?pageIndex=")
                                                     .append(pageIndex)
                                                     .append("&pageRows=").append(10).toString();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.GET, url, null,
                createDoctorListListener(), createErrorListener());
        // Only the first page gets the blocking dialog; later pages show only the pull indicator.
        if (pageIndex == 1) {
            loadingDialog.show();
        }
        // Clears an earlier failure before the new request.
        hideNoNetworkView();
        addRequest(jsonRequest);
    }

    private Response.Listener<JSONObject> createDoctorListListener() {
        return new DoctorListResponseListener(this);
    }
    
    @Override
    protected Response.ErrorListener createErrorListener() {
        return new AskDoctorListErrorListener(this);
    }
    
    @Override
    protected void showNoNetworkView()
    {
        noNetBlock.setVisibility( View.VISIBLE);
        refreshScrollView.setVisibility( View.GONE);
    }
    
    @Override
    protected void hideNoNetworkView()
    {
        noNetBlock.setVisibility( View.GONE);
        refreshScrollView.setVisibility( View.VISIBLE);
    }

    /**
     * Adds one page of doctors to doctorList. Whether the adapter is built or only refreshed
     * depends on pageIndex when the reply is parsed.
     */
    private void parseDoctorList(JSONObject response)
    {
        String errorCode;
        try
        {
            errorCode = response.optString("errorcode");
            if("0".equals(errorCode))
            {
                DoctorInfo doctor = null;
                JSONArray listArray = null;
                // getJSONObject and getJSONArray throw when their key is missing. A response
                // without "info" or "list" therefore ends in the catch block.
                JSONObject dataObject = response.getJSONObject("info");
                if(dataObject != null)
                {
                    listArray = dataObject.getJSONArray("list");
                    if(listArray != null)
                    {
                        // An empty list adds nothing but still sends the build or refresh message
                        // below.
                        int length = listArray.length();
                        if(length > 0)
                        {
                            for(int i=0; i < length; i ++)
                            {
                                doctor = new DoctorInfo();
                                JSONObject jsonObject = listArray.getJSONObject( i);
                                String accountId = jsonObject.optString("accountId");
                                String avatar = jsonObject.optString("avatar");
                                String name = jsonObject.optString("name");
                                String section = jsonObject.optString("section");
                                String specialty = jsonObject.optString("specialty");
                                String title = jsonObject.optString("jobTitle");
                                // An empty jobTitle gets the default title text.
                                if(TextUtils.isEmpty(title))
                                    title = "医师";
                                // Specialty and department are stored with their label text in
                                // front, so the adapter shows them as they are.
                                doctor.setBeGoodAtDesc("擅长：" + specialty);
                                doctor.setDepartment("科室：" + section);
                                doctor.setId(accountId);
                                doctor.setHanderImgUrl(avatar);
                                doctor.setName(name);
                                doctor.setDesc(title);
                                
                                doctorList.add( doctor);
                            }
                        }
                    }
                    /**显示医生列表**/
                    if(pageIndex == 1) 
                    {
                        handler.sendEmptyMessage(100);
                    }
                    /**加载更多数据**/
                    else if(pageIndex > 1 || pageIndex <= 3)
                    {
                        handler.sendEmptyMessage(200);
                    }
                }
            }
            else
            {
                // A non-zero or missing error code shows a toast and only ends the refresh.
                Toast.makeText( this, "当前没有网络，请检查你的网络是否正常", Toast.LENGTH_LONG).show();
                handler.sendEmptyMessage(0);
            }
        }
        catch(JSONException e)
        {
            AppLogger.d(DoctorListView.class, "解析/app/Doctor/GetAppDoctorList?pageIndex=数据出错！");
            e.printStackTrace();
            // Treated like a bad error code. Doctors parsed before the failure stay in doctorList
            // and stay listed.
            Toast.makeText( this, "当前没有网络，请检查你的网络是否正常", Toast.LENGTH_LONG).show();
            handler.sendEmptyMessage(0);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
            case R.id.btnReloading:
            {
                // Resetting and clearing means loadData asks for page 1, and message 100 builds a
                // fresh adapter over the emptied list.
                pageIndex = 0;
                doctorList.clear();
                if (doctorAdapter != null) {
                    doctorAdapter.notifyDataSetChanged();
                }
                loadData();
                break;
            }
            case R.id.btnBack:
            {
                finish();
                break;
            }
        }
    }
    

    /** 100: the first page arrived and the list is shown; 200: a further page was added; 50: no more pages. */
    static class AskDoctorListHandler extends Handler {
        private final AskDoctorListActivity activity;

        AskDoctorListHandler(AskDoctorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            activity.loadingDialog.dismiss();
            activity.refreshScrollView.onRefreshComplete();
            switch (msg.what) {
            case 100:
                // A new adapter each time page 1 arrives, for example after a reload.
                activity.doctorAdapter = new DoctorListAdapter(activity, activity.doctorList);
                activity.doctorListView.setAdapter(activity.doctorAdapter);
                break;
            case 200:
                // The adapter holds the same list object, so appended doctors appear after this
                // notify.
                activity.doctorAdapter.notifyDataSetChanged();
                break;
            case 50:
                activity.showToast("没有更多了");
                break;
            default:
                break;
            }
        }
    }

    /** Pulling loads the next page. */
    static class AskDoctorListRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
        private final AskDoctorListActivity activity;

        AskDoctorListRefreshListener(AskDoctorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            // Next page, or message 50 once page 3 has been passed.
            activity.loadData();
        }
    }

    /** A doctor opens the doctor's page. */
    static class DoctorItemClickListener implements AdapterView.OnItemClickListener {
        private final AskDoctorListActivity activity;

        DoctorItemClickListener(AskDoctorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(activity, AskDoctorHomeActivity.class);
            // The doctor's accountId becomes the doctorId extra that AskDoctorHomeActivity reads
            // in initViews.
            intent.putExtra("doctorId", activity.doctorList.get(position).getId());
            activity.startActivity(intent);
        }
    }

    /** A page of doctors arrived: it is parsed and listed. */
    static class DoctorListResponseListener implements Response.Listener<JSONObject> {
        private final AskDoctorListActivity activity;

        DoctorListResponseListener(AskDoctorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(JSONObject response) {
            // Dismissed before parsing; the handler dismisses it again on every message, which is
            // harmless.
            activity.loadingDialog.dismiss();
            activity.parseDoctorList(response);
        }
    }

    /** A failed request: the no-network block shows. */
    static class AskDoctorListErrorListener implements Response.ErrorListener {
        private final AskDoctorListActivity activity;

        AskDoctorListErrorListener(AskDoctorListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // After the dialog and the pull are ended, the list is hidden behind the no-network
            // block, whose reload button restarts at page 1.
            activity.loadingDialog.dismiss();
            activity.refreshScrollView.onRefreshComplete();
            activity.showNoNetworkView();
        }
    }
}
