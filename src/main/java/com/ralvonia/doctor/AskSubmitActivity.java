/*
 * A question form: the user types a title and a description, picks a sex, enters an age and
 * submits to /topic/add on a background thread, after which the form is swapped for a success
 * page. While the title is typed, each change of at least three trimmed characters starts a
 * background topic search. Results come back through SearchHandler, which drops any answer for a
 * keyword that is no longer current and lists the rest under the form. Shared state (keyword,
 * titleText, contentText, statusFlag, askList) lives in the activity's fields, and the listeners,
 * runnables and handler reach it through their activity reference.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.util.AppConfig;
import com.app.util.CommonUtility;
import com.app.util.HttpUtility;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskSubmitActivity extends BaseActivity {
	static final String TAG = "AskSubmitActivity";
	ImageView backButton, sexButton, submitButton;
	TextView titleView, titleTipView, contentTipView;
	ScrollView formScroll,successScroll;
	EditText titleInput, contentInput, ageInput;
	
	/**
	 * Sent as the sex parameter; starts at "0" in onCreate and is flipped by SexClickListener.
	 */
	String statusFlag;
	/**
	 * Read from the "askid" extra (0 when absent) and sent unchanged as askid with the new
	 * question.
	 */
	long askId;
	private String initialTitle;

    String titleText,contentText;
	
	/**
	 * The title the latest search was started for; SearchHandler compares each result's keyword
	 * with it to drop late answers.
	 */
	String keyword;

	FrameLayout listContainer;
	LinearLayout relatedLayout;
	
	/**
	 * The last accepted search result, replaced on each message 10; null when the server sent no
	 * ask_list.
	 */
	JSONArray askList = null;
	
	@SuppressLint("HandlerLeak")
	Handler searchHandler = new SearchHandler(this);
	Runnable searchRunnable = new SearchRunnable(this);
	Runnable submitRunnable = new SubmitRunnable(this);

	/**
	 * Runs on a worker thread. The keyword is copied into text first, so the message carries the
	 * exact keyword searched even if typing changes the field meanwhile. Network or JSON errors
	 * are printed and no message is sent, so the list on screen stays as it was.
	 */
	final void searchTopics(){
		try{
			final String text = keyword;
			String strUrl = getResources().getString(R.string.host) + "/topic/search?text=" + URLEncoder.encode(text, "UTF-8");
	        String result = HttpUtility.request(strUrl);
	        Log.e(TAG, "strUrl:" + strUrl);
	        Log.e(TAG, "HttpUtil AskSubmitActivity:" + result);
	        JSONObject json = new JSONObject(result);
	        JSONArray list = null;
	        if(json != null)
	        	list = json.optJSONArray("ask_list");
			// msg.obj pairs the searched keyword with the list (which may be null); SearchHandler
			// unpacks them in that order.
			Message msg = new Message();
			msg.what = 10;
			msg.obj = new Object[]{text, list};
			searchHandler.sendMessage(msg);
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        askId = i.getLongExtra("askid", 0);
        initialTitle=i.getStringExtra("title");
        statusFlag = "0";
        // The extras are read first: initViews, run from super.onCreate, pre-fills the title.
        super.onCreate(savedInstanceState);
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
			// This text is set before TitleWatcher is attached in initListeners, so it neither
			// updates the counter nor starts a search.
			titleInput.setText(initialTitle);
		}
		contentInput = (EditText)findViewById(R.id.etContent);
		ageInput = (EditText)findViewById(R.id.etAge);
		sexButton = (ImageView)findViewById(R.id.btnSex);
		titleTipView = (TextView)findViewById(R.id.tvTitleTig);
		contentTipView = (TextView)findViewById(R.id.tvContentTig);
		// Both counters start at 0; TitleWatcher and ContentWatcher rewrite them with the trimmed
		// length.
		titleTipView.setText(Html.fromHtml("不少于<font color='red'>3</font>个字，" + "已输入<font color='red'>0</font>个"));
		contentTipView.setText(Html.fromHtml("不少于<font color='red'>15</font>个字，" + "已输入<font color='red'>0</font>个"));
		
		submitButton = (ImageView)findViewById(R.id.btn_submit);
		
		listContainer = (FrameLayout)findViewById(R.id.flList);
		
		// A vertical layout is built in code and placed in flList; SearchHandler clears and
		// refills it with the related topics.
		relatedLayout = new LinearLayout(this);
		relatedLayout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		relatedLayout.setLayoutParams(layoutParams);
		listContainer.addView(relatedLayout);
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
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
     * Returns null when json is null. flag 2 picks the "down" row layout and any other value the
     * "middle" one; SearchHandler passes 2 only for the last row. A tap opens the question with
     * the row's id, 0 when missing.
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
    	
    	// The event is counted before the id check, so a row with id 0 is counted but opens
    	// nothing.
    	CommonUtility.uMengEventCaculate(this,"question_detail");
    	
    	if(id > 0){
			Intent intent = new Intent(this,AskdetailsNewActivity.class);
			intent.putExtra("askid", id);
			startActivity(intent);
		}
    }
    
    /**
     * The search page receives the current keyword, the title last searched for, with show_type 2.
     */
    final void openSearchResult(){
    	Intent intent = new Intent(this,SearchResultActivity.class);
		intent.putExtra("show_type", 2);
		intent.putExtra("search_key", keyword);
		startActivity(intent);
    }
    

	/** Message 10: the topics found for the title are listed under the form, with a "more" row. */
	static class SearchHandler extends Handler {
		private final AskSubmitActivity activity;

		SearchHandler(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 10) {
				return;
			}
			Object[] found = (Object[]) msg.obj;
			// Each search runs in its own thread, so results can arrive out of order. Only the
			// result for the keyword still current is shown: after typing "abc" then "abcd", a
			// late "abc" list is never left on screen.
			if (!found[0].equals(activity.keyword)) {
				return;
			}
			activity.askList = (JSONArray) found[1];
			// Old rows are removed even when the new list is empty, so an empty answer clears the
			// section instead of leaving stale topics.
			activity.relatedLayout.removeAllViews();
			JSONArray list = activity.askList;
			if (list == null || list.length() == 0) {
				return;
			}
			activity.relatedLayout.addView(activity.createRelatedTitleItem());
			for (int i = 0; i < list.length(); i++) {
				// With three topics the flags are 1, 1, 2: only the last row gets the closing
				// layout.
				activity.relatedLayout.addView(activity.createRelatedItem(list.optJSONObject(i), i == list.length() - 1 ? 2 : 1));
			}
			activity.relatedLayout.addView(activity.createMoreItem());
		}
	}

	/** Looks up topics for the current keyword (off the main thread). */
	static class SearchRunnable implements Runnable {
		private final AskSubmitActivity activity;

		SearchRunnable(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.searchTopics();
		}
	}

	/**
	 * Sends the question (off the main thread): /topic/add answers {"s":1,"data":{"id"}}; the form
	 * then gives way to the success page, else the server's "msg" is shown.
	 */
	static class SubmitRunnable implements Runnable {
		private final AskSubmitActivity activity;

		SubmitRunnable(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			String url;
			try {
				// Title and description are URL-encoded in UTF-8; the access token, askid, trimmed
				// age and sex flag are appended as they are.
				url = activity.getResources().getString(R.string.host) + "/topic/add?accesstoken=" + AppConfig.accessToken
						+ "&askid=" + activity.askId + "&title=" + URLEncoder.encode(activity.titleText, "UTF-8")
						+ "&content=" + URLEncoder.encode(activity.contentText, "UTF-8")
						+ "&age=" + activity.ageInput.getText().toString().trim() + "&sex=" + activity.statusFlag;
			} catch (UnsupportedEncodingException e) {
				// Java always supports UTF-8, so this branch is not expected; the exception is
				// rethrown unchecked because run cannot throw checked exceptions.
				throw new IllegalStateException(e);
			}
			final String result = HttpUtility.request(url);
			// The answer is handled on the UI thread because it touches views and the dialog.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The dialog opened by SubmitClickListener is closed first, whatever the
					// outcome.
					activity.progressDialog.dismiss();
					JSONObject response = null;
					try {
						// A null or unparsable answer leaves response null and shows the network
						// message. A parsed answer whose s is not 1 shows its msg, or a default
						// text.
						response = result == null ? null : new JSONObject(result);
					} catch (JSONException e) {
						Log.e(TAG, "bad answer: " + result);
					}
					if (response != null && response.optInt("s") == 1) {
						activity.formScroll.setVisibility(View.GONE);
						activity.successScroll.setVisibility(View.VISIBLE);
					} else {
						activity.showToast(response == null ? "网络不给力，请稍后再试" : response.optString("msg", "提交失败"));
					}
				}
			});
		}
	}

	/** Back closes the form. */
	static class BackClickListener implements View.OnClickListener {
		private final AskSubmitActivity activity;

		BackClickListener(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Switches the patient's sex ("0" male, "1" female, kept in statusFlag). */
	static class SexClickListener implements View.OnClickListener {
		private final AskSubmitActivity activity;

		SexClickListener(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Each tap flips between "0" and "1"; the icon follows the new value: sex_2 for "0",
			// sex_1 for "1".
			activity.statusFlag = "0".equals(activity.statusFlag) ? "1" : "0";
			activity.sexButton.setImageResource("0".equals(activity.statusFlag) ? R.drawable.sex_2 : R.drawable.sex_1);
		}
	}

	/** Counts the title's characters in the tip; from 3 characters on, related topics are looked up. */
	static class TitleWatcher implements TextWatcher {
		private final AskSubmitActivity activity;

		TitleWatcher(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trimmed, so "  ab " counts as 2 and starts no search.
			activity.titleText = s.toString().trim();
			activity.titleTipView.setText(Html.fromHtml("不少于<font color='red'>3</font>个字，" + "已输入<font color='red'>"
					+ activity.titleText.length() + "</font>个"));
			if (activity.titleText.length() >= 3) {
				activity.keyword = activity.titleText;
				// Each qualifying edit starts a new thread. Nothing cancels earlier ones;
				// SearchHandler's keyword check discards their late results.
				new Thread(activity.searchRunnable).start();
			}
		}
	}

	/** Counts the description's characters in the tip. */
	static class ContentWatcher implements TextWatcher {
		private final AskSubmitActivity activity;

		ContentWatcher(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.contentText = s.toString().trim();
			activity.contentTipView.setText(Html.fromHtml("不少于<font color='red'>15</font>个字，" + "已输入<font color='red'>"
					+ activity.contentText.length() + "</font>个"));
		}
	}

	/** Checks the form (title at least 3, description at least 15 characters, an age) and sends it. */
	static class SubmitClickListener implements View.OnClickListener {
		private final AskSubmitActivity activity;

		SubmitClickListener(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The fields are read again here because the watchers only run on edits; a pre-filled
			// title would otherwise leave titleText null.
			activity.titleText = activity.titleInput.getText().toString().trim();
			activity.contentText = activity.contentInput.getText().toString().trim();
			// Checks run in order and stop at the first failure, so only one toast shows: title,
			// then description, then age.
			if (activity.titleText.length() < 3) {
				activity.showToast("标题不少于3个字");
			} else if (activity.contentText.length() < 15) {
				activity.showToast("内容不少于15个字");
			} else if (activity.ageInput.getText().toString().trim().length() == 0) {
				activity.showToast("请填写年龄");
			} else {
				// The dialog stays up until SubmitRunnable's UI-thread callback dismisses it.
				activity.progressDialog.show();
				new Thread(activity.submitRunnable).start();
			}
		}
	}

	/** A related topic opens its details. */
	static class RelatedItemClickListener implements View.OnClickListener {
		private final AskSubmitActivity activity;
		private final long id;

		RelatedItemClickListener(AskSubmitActivity activity, long id) {
			this.activity = activity;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			activity.openQuestionDetail(id);
		}
	}

	/** "More" opens all search results for the keyword. */
	static class MoreClickListener implements View.OnClickListener {
		private final AskSubmitActivity activity;

		MoreClickListener(AskSubmitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openSearchResult();
		}
	}
}
