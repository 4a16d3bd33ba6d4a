package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.util.CommonUtility;
import com.app.util.HttpUtility;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskSubmitActivity extends BaseActivity {
	static final String TAG = "AskSubmitActivity";
	ImageView backButton, sexButton, submitButton;
	TextView titleView, titleTipView, contentTipView;
	ScrollView formScroll,successScroll;
	EditText titleInput, contentInput, ageInput;
	
	String statusFlag;
	long askId;
	private String initialTitle;

    String titleText,contentText;
	
	String keyword;

	FrameLayout listContainer;
	LinearLayout relatedLayout;
	
	JSONArray askList = null;
	
	@SuppressLint("HandlerLeak")
	Handler searchHandler = new SearchHandler(this);
	Runnable searchRunnable = new SearchRunnable(this);
	Runnable submitRunnable = new SubmitRunnable(this);

	/**
	 * Fetches topics matching keyword in one synchronous request, then posts what = 10 to
	 * searchHandler so the result is handled on the handler's thread. On any exception, such as a
	 * network error or a body that is not JSON, nothing is posted and askList keeps its previous
	 * value.
	 */
	final void searchTopics(){
		try{
			String strUrl = getResources().getString(R.string.host) + "/topic/search?text=" + keyword;
	        String result = HttpUtility.request(strUrl);
	        Log.e(TAG, "strUrl:" + strUrl);
	        Log.e(TAG, "HttpUtil AskSubmitActivity:" + result);
	        JSONObject json = new JSONObject(result);
	        // optJSONArray yields null when "ask_list" is absent or is not an array, so the
	        // handler can see a null askList.
	        if(json != null)
	        	askList = json.optJSONArray("ask_list");
			Message msg = new Message();
			msg.what = 10;
			searchHandler.sendMessage(msg);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // Defaults to 0 when the caller passed no "askid".
        askId = i.getLongExtra("askid", 0);
        // May be null; the title box is pre-filled only when it is set.
        initialTitle=i.getStringExtra("title");
        statusFlag = "0";
	}

	@Override
	protected void initData() {
		
		
	}

	@Override
	protected void initAdapter() {
		
		
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.ask_submit);
		
	}

	@Override
	protected void initViews() {
		backButton = (ImageView)findViewById(R.id.btnBack);
		
		titleView = (TextView)findViewById(R.id.tv_title);
		titleView.setText("提交问题");
		
		formScroll = (ScrollView)findViewById(R.id.svFrom);
		successScroll = (ScrollView)findViewById(R.id.svSuccess);
		
		titleInput = (EditText)findViewById(R.id.etTitle);
		if (initialTitle != null){
			titleInput.setText(initialTitle);
		}
		contentInput = (EditText)findViewById(R.id.etContent);
		ageInput = (EditText)findViewById(R.id.etAge);
		sexButton = (ImageView)findViewById(R.id.btnSex);
		titleTipView = (TextView)findViewById(R.id.tvTitleTig);
		contentTipView = (TextView)findViewById(R.id.tvContentTig);
		// The tips start with a count of 0 and show the minimums of 3 characters for the title and
		// 15 for the content.
		titleTipView.setText(Html.fromHtml("不少于<font color='red'>3</font>个字，" + "已输入<font color='red'>0</font>个"));
		contentTipView.setText(Html.fromHtml("不少于<font color='red'>15</font>个字，" + "已输入<font color='red'>0</font>个"));
		
		submitButton = (ImageView)findViewById(R.id.btn_submit);
		
		listContainer = (FrameLayout)findViewById(R.id.flList);
		
		// Built in code and added to listContainer so related-question rows can be appended to it
		// later.
		relatedLayout = new LinearLayout(this);
		relatedLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		relatedLayout.setLayoutParams(layoutParams);
		listContainer.addView(relatedLayout);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new BackClickListener2(this));
		sexButton.setOnClickListener(new SexClickListener(this));
		titleInput.addTextChangedListener(new TitleWatcher(this));
    	contentInput.addTextChangedListener(new ContentWatcher(this));
    	submitButton.setOnClickListener(new SubmitClickListener(this));
		
	}

	@Override
	protected void initPresenter() {
		
		
	}

	final LinearLayout createRelatedTitleItem(){
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_submit_related_title_item, null));
    	return layout;
    }

    /**
     * Returns null when json is null. flag 2 selects the "down" row layout and any other value the
     * "middle" one. A missing title or answer becomes "" and a missing id becomes 0.
     */
    private LinearLayout createRelatedItem(JSONObject json,int flag){
    	LinearLayout layout = null;
    	if(json != null){
    		String title = json.optString("title", "");
    		String content = json.optString("answer_content", "");
    		long id = json.optLong("id", 0);
    		
	    	if(flag == 2)
	    		layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_submit_related_content_down_item, null));
	    	else
	    		layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_submit_related_content_middle_item, null));
	    	// The id may be 0 here; openQuestionDetail then records the event but does not
	    	// navigate.
	    	layout.setOnClickListener(new RelatedItemClickListener(this,id));
	    	TextView titleView = (TextView)layout.findViewById(R.id.tvTitle);
	    	TextView contentView = (TextView)layout.findViewById(R.id.tvAnswer);
	    	if(title != null)
	    		titleView.setText(title);
	    	contentView.setText(content);
    	}
    	
    	return layout;
    }
    
    final LinearLayout createMoreItem(){
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_related_more_item, null));
    	layout.setOnClickListener(new MoreClickListener(this));
    	return layout;
    }
    
    private void openQuestionDetail(long id){
    	
    	// Counted on every call, including when id is not positive and no page opens.
    	CommonUtility.uMengEventCaculate(this,"question_detail");
    	
    	if(id > 0){
			Intent intent = new Intent(this,AskdetailsNewActivity.class);
			intent.putExtra("askid", id);
			startActivity(intent);
		}
    }
    
    final void openSearchResult(){
    	Intent intent = new Intent(this,SearchResultActivity.class);
		intent.putExtra("show_type", 2);
		// keyword is null until a search has set it.
		intent.putExtra("search_key", keyword);
		startActivity(intent);
    }
    
}
