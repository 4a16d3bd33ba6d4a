/*
 * A question-details page. onCreate loads the question and its replies on a worker thread, and
 * DetailsHandler, on the main thread, turns numbered messages into views: the question, its
 * replies, then related questions fetched by a second thread. Worker threads store JSON in fields
 * (detailJson, relatedJson) before sending a message, so the handler reads each field only after
 * it is written. A user can favourite and share the question, send a follow-up to one of their own
 * replies (a successful send reloads the page), and tap markup links in replies that open product
 * or disease pages. An alert box, moved up by its own height after layout, is shown when a reply
 * that is not the user's own is tapped.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AppConfig;
import com.app.util.CommonUtility;
import com.app.util.HttpUtility;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.activity.DiseaseDetailActivity;
import com.ralvonia.doctor.base.BaseActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskdetailsActivity extends BaseActivity{
	static final String TAG = "AskdetailsActivity";
	ImageView backButton,favButton,shareButton;
	TextView titleView;
	RelativeLayout bodyLayout,noNetworkLayout;
	FrameLayout detailsContainer;
	LinearLayout detailsLayout;
	ScrollView detailsScroll;
	RelativeLayout keepAskLayout;
	EditText replyInput;
	private ImageView reaskButton;
	RelativeLayout alertLayout,alertContentLayout;
	private RelativeLayout moreInfoButton;
	private ImageView closeButton,tryAgainButton;
	ImageView progressImage;
	
	/**
	 * Written by LoadRunnable on its thread and read by DetailsHandler after message 1; null until
	 * the first successful load.
	 */
	JSONObject detailJson = null;
    /**
     * The id sent as replyid. ReplyAskClickListener sets it to the chosen reply, and sendReply
     * writes it again; ReaskClickListener falls back to the question's id when it is null.
     */
    String replyTarget = null;
    /**
     * Trimmed text from the reply box, URL-encoded by SendRunnable.
     */
    String replyText = null;
    /**
     * title is set by createTitleItem and read when sharing and by openSearchResult; it is null
     * before the first load.
     */
    String title,keyword = null;
    String keywordText = null;
    /**
     * True from message 5 until message 1 or 6.
     */
    boolean isLoading = false;
	/**
	 * Written by MoreRunnable before it sends message 2.
	 */
	JSONObject relatedJson = null;
	int pageStatus = 0;
	long askId;
	
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new DetailsHandler(this);
	Runnable loadRunnable = new LoadRunnable(this);
	Runnable replyRunnable = new ReplyRunnable(this);
	Runnable moreRunnable = new MoreRunnable(this);
	Runnable sendRunnable = new SendRunnable(this);
	
    @Override
    public void onCreate(Bundle savedInstanceState){
    	// super.onCreate comes first because loadDetails uses noNetworkLayout, found in initViews,
    	// which super.onCreate runs.
    	super.onCreate(savedInstanceState);
    	
    	Intent intent = getIntent();
    	// askId must be set before loadDetails because LoadRunnable puts it in the request; a
    	// missing extra gives 0.
    	askId = intent.getLongExtra("askid", 0);
    	
    	loadDetails();
    }
    
    @Override
    protected void initData() {
    	
    }

    @Override
    protected void initAdapter() {
    	
    }
    
    @Override
    protected void initLayout() {
    	setContentView(R.layout.ask_details);
    }
    

    @Override
    protected void initViews() {
    	backButton = (ImageView)findViewById(R.id.btnBack);
    	favButton = (ImageView)findViewById(R.id.btnAddFav);
    	shareButton = (ImageView)findViewById(R.id.btnShare);

    	titleView = (TextView)findViewById(R.id.tv_title);
    	titleView.setText("问答详情");
    	
    	bodyLayout = (RelativeLayout)findViewById(R.id.llBody);
    	noNetworkLayout = (RelativeLayout)findViewById(R.id.llNoNetwork);
    	
    	detailsContainer = (FrameLayout)findViewById(R.id.flDetails);
    	
    	detailsLayout = new LinearLayout(this);
    	detailsLayout.setOrientation(LinearLayout.VERTICAL);
    	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
    	detailsLayout.setLayoutParams(layoutParams);
    	detailsContainer.addView(detailsLayout);
    	detailsScroll = (ScrollView)findViewById(R.id.svDetails);
    	
    	keepAskLayout = (RelativeLayout)findViewById(R.id.rlKeepask);
    	replyInput = (EditText)findViewById(R.id.etContent);
    	reaskButton = (ImageView)findViewById(R.id.btnReask);
    	
    	alertLayout = (RelativeLayout)findViewById(R.id.llAlert);
    	alertContentLayout = (RelativeLayout)findViewById(R.id.llAlertContent);
    	moreInfoButton = (RelativeLayout)alertLayout.findViewById(R.id.btnMoreInfo);
    	closeButton = (ImageView)findViewById(R.id.btnClose);
    	tryAgainButton = (ImageView)findViewById(R.id.btnTryAgain);
    	progressImage = (ImageView)findViewById(R.id.ivProgressBar);
    	
    	alertContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsLayoutListener(this));
    }
    
    /*显示进度条*/
	private void showProgress(String text){
		// The view's background must be an AnimationDrawable, or the cast throws.
		AnimationDrawable drawable = (AnimationDrawable) progressImage.getBackground();
		drawable.start();
		progressImage.setVisibility(View.VISIBLE);
	}
	
	/*隐藏进度条*/
	final void hideProgress(){
		AnimationDrawable drawable = (AnimationDrawable) progressImage.getBackground();
		drawable.stop();
		progressImage.setVisibility(View.INVISIBLE);
	}	

	
    
    /*读取列表*/
	final void loadDetails(){
    	// Hides the no-network panel left by an earlier failure before retrying.
    	noNetworkLayout.setVisibility(View.INVISIBLE);
		Message msg = new Message();
		// Message 5 is queued on the main thread before the worker starts, so it is handled before
		// that worker's 1 or 6, and the spinner never starts after the result.
		msg.what = 5;
		uiHandler.sendMessage(msg);
		new Thread(loadRunnable).start();
    }

    @Override
    protected void initListeners() {
    	backButton.setOnClickListener(new DetailsBackClickListener(this));
    	favButton.setOnClickListener(new FavClickListener(this));
    	shareButton.setOnClickListener(new ShareClickListener(this));
    	noNetworkLayout.setOnClickListener(new NoNetworkClickListener(this));
    	reaskButton.setOnClickListener(new ReaskClickListener(this));
    	alertLayout.setOnClickListener(new AlertClickListener(this));
    	alertContentLayout.setOnClickListener(new AlertContentClickListener(this));
    	moreInfoButton.setOnClickListener(new MoreInfoClickListener(this));
    	closeButton.setOnClickListener(new CloseClickListener(this));
    	tryAgainButton.setOnClickListener(new TryAgainClickListener(this));
    }
    
    @Override
    protected void initPresenter() {
    	
    }
    
    private LinearLayout createTitleItem(JSONObject json){
    	// Reads detailJson rather than its argument, and stores the title in the field used for
    	// sharing and searching.
    	title = detailJson.optString("title", "");
    	int s = detailJson.optInt("status", 0);
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_title_item, null));
    	TextView titleViewItem = (TextView)layout.findViewById(R.id.tvTitle);
    	if(title != null){
    		// For status 3, an img tag whose src is the resolved_mark resource id is appended
    		// after two non-breaking spaces; AppConfig.IMAGE_GETTER receives that src when the
    		// HTML is parsed. The title itself is parsed as HTML too.
    		if(s == 3){
    			titleViewItem.setText(Html.fromHtml(title + "&nbsp;&nbsp;<img src='" + R.drawable.resolved_mark + "'/>", AppConfig.IMAGE_GETTER, null));
    		}else{
    			titleViewItem.setText(Html.fromHtml(title, AppConfig.IMAGE_GETTER, null));
    		}
    	}
    	return layout;
    }
    
    private LinearLayout createNewTitleItem(String title){
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_title_new_item, null));
    	TextView titleViewItem = (TextView)layout.findViewById(R.id.tvTitle);
    	if(title != null)
    		titleViewItem.setText(title);
    	
    	return layout;
    }
    
    private LinearLayout createReplyItem(String id,String replyId,String content,String headUrl,String name){
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_reply_item, null));
    	TextView contentView = (TextView)layout.findViewById(R.id.tvContent);
    	ImageView imageView = (ImageView)layout.findViewById(R.id.ivHead);
    	LinearLayout askButton = (LinearLayout)layout.findViewById(R.id.btnAsk);
    	TextView tvAuthor = (TextView)layout.findViewById(R.id.tvAuthorname);
    	
    	contentView.setLinkTextColor(Color.YELLOW);
    	contentView.setMovementMethod(LinkMovementMethod.getInstance());
    	if(content != null)
    		contentView.setText(buildLinkText(content));
    	
    	if(headUrl != null && headUrl.length() > 0){
			CommonUtility.IMAGE_SD_CACHE.loadImage(headUrl, imageView);
		}
    	
    	tvAuthor.setText(name);
    	
    	boolean isAskable = false;
    	// A reply is askable only when its id equals the logged-in userId, and it then gets the
    	// btn_keep_ask background; a null userId makes no reply askable.
    	if(AppConfig.userId != null && AppConfig.userId.equals(id)){
    		isAskable = true;
    		askButton.setBackgroundResource(R.drawable.btn_keep_ask);
    	}
    	askButton.setOnClickListener(new ReplyAskClickListener(this,isAskable,replyId));
    	
    	return layout;
    }
    
    final LinearLayout createRelatedTitleItem(){
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_related_title_item, null));
    	return layout;
    }
    
    private LinearLayout createRelatedItem(JSONObject json){
    	LinearLayout layout = null;
    	// Returns null for a null json; the id defaults to 0 when absent.
    	if(json != null){
    		String title = json.optString("title", "");
    		long id = json.optLong("id", 0);
    		
    		layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_related_item, null));
	    	layout.setOnClickListener(new RelatedClickListener(this,id));
	    	TextView titleView = (TextView)layout.findViewById(R.id.tvTitle);
	    	if(title != null)
	    		titleView.setText(title);
	    		
    	}
    	
    	return layout;
    }
    
    final LinearLayout createMoreItem(){
    	LinearLayout layout = (LinearLayout)(LinearLayout.inflate(this, R.layout.ask_details_related_more_item, null));
    	layout.setOnClickListener(new RelatedMoreClickListener(this));
    	return layout;
    }
    
    final void openAskSubmit(){
    	// Only when this page has an askId above 0. The form opens without extras, so its own
    	// askid is 0 and its title empty.
    	if(askId > 0){
    		startActivity(new Intent(this, AskSubmitActivity.class));
    	}
    }
    
    private void openQuestionDetail(long id){
    	CommonUtility.uMengEventCaculate(this,"question_detail");
    	// Records the event, then opens the related question when this page's askId is above 0;
    	// the related id goes in the askid extra.
    	if(askId > 0){
			Intent intent = new Intent(this,AskdetailsNewActivity.class);
			intent.putExtra("askid", id);
			startActivity(intent);
		}
    }
    
    /*打开搜索结果页面*/
    final void openSearchResult(){
    	// Searches with the question's title, which is null until createTitleItem has run.
    	Intent intent = new Intent(this,SearchResultActivity.class);
		intent.putExtra("show_type", 2);
		intent.putExtra("search_key", title);
		startActivity(intent);
    }
    
    private SpannableString buildLinkText(String text){
		String str = text;
		if(str == null)
			str = "";
		
		// HTML line breaks become newlines first. Since "." in the pattern does not match a
		// newline, markup spanning a line break stays plain text.
		str = str.replace("<br />", "\n");
		// A link looks like "[product:12]Aspirin[/product]", with gaishu in place of product for
		// the other kind: group 2 is the id (digits) and group 3 the name, matched lazily up to
		// the closing tag.
		Pattern pProduct = Pattern.compile(".(product|gaishu):([0-9]{0,100}).(.+?)..(product|gaishu).");
		Matcher match = pProduct.matcher(str);
		String strExt = null;
		List<String[]> linkList = new ArrayList<String[]>();
		
		while(match.find()){
			if(match.groupCount() == 4){
				strExt = match.group();
				int type = 0;
				if(strExt != null && strExt.indexOf("product") > -1)
					type = 1;
				
				// values holds id, name, start, end and type. Start and end stay "0" until the
				// loop below fills them; type is "1" when the match contains "product", else "0".
				String[] values = new String[5];
				values[0] = match.group(2);
				values[1] = match.group(3);
				values[2] = "0";
				values[3] = "0";
				values[4] = type + "";
				
				linkList.add(values);
			}
		}
		
		// The split pieces are the plain text between links. When their count is not one more than
		// the number of links, the text is left unchanged and every span stays at 0..0. The limit
		// -1 keeps trailing empty pieces, so a text ending in a link is not such a case.
		String[] s = pProduct.split(str, -1);
		if(s.length == linkList.size() + 1){
			String modifyStr = "";
			// For "see [product:12]Aspirin[/product] now", the pieces are "see " and " now". The
			// loop builds "see Aspirin now" and stores start 4 and end 11, the span over
			// "Aspirin".
			for(int i=0;i<s.length;i++){
				modifyStr += s[i];
				int start = modifyStr.length();
				String name = "";
				if(i < linkList.size()){
					String[] values = linkList.get(i);
					name = values[1];
					modifyStr += name;
					int end = modifyStr.length();
					values[2] = start + "";
					values[3] = end + "";
				}
			}
			str = modifyStr;
		}
		
		// The markup has been removed from str by now, so the span offsets match the visible text.
		SpannableString contentBuffer = new SpannableString(str);
		for(int i=0;i<linkList.size();i++){
			// Each link is set in its own try, so if one span fails it is printed and the others
			// are still set.
			try{
				String[] values = linkList.get(i);
				int start = Integer.parseInt(values[2]);
				int end = Integer.parseInt(values[3]);
				String strType = values[4];
				String strTypeId = values[0];
				setLinkSpan(contentBuffer,start,end,strType,strTypeId);
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		
		return contentBuffer;
	}
	
	private void setLinkSpan(SpannableString sStr,int start,int end,String type,String id){
		ClickableSpan clickableSpan = new LinkClickSpan(this,type,id);
		// An EXCLUSIVE_EXCLUSIVE span covers the characters from start up to end minus one.
		sStr.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);		
	}
	
	
	/**
	 * The argument shadows the askId field and becomes replyTarget, which SendRunnable sends;
	 * message 5 starts the spinner before the thread runs.
	 */
	final void sendReply(String askId){
		replyTarget = askId;
		Message msg = new Message();
		msg.what = 5;
		uiHandler.sendMessage(msg);
		new Thread(sendRunnable).start();
	}
	
	final void openProductDetail(String id){
		// The id goes to the product page in the "url" extra; a null or empty id opens nothing.
		if(id != null && id.length() > 0){
			Intent intent = new Intent(this,ProductdetailsActivity.class);
			intent.putExtra("url", id);
			startActivity(intent);
		}
	}
	
	final int moveAlertToTop(){
		// Needs a laid-out box: with height 0 all margins are 0 and the box stays put. For a
		// height of 300, the top margin is -300 and the bottom 300 + (-300) = 0, which moves the
		// box up by its full height; the side margins are dip2px of 10.
		int alertHeight = alertContentLayout.getHeight();
		RelativeLayout.LayoutParams layoutParams = null;
        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(alertContentLayout.getLayoutParams());
        int newTopMargin = -alertHeight;
        // dip2px reads AppConfig.context, which DetailsLayoutListener sets just before calling
        // this.
        int margin5Dp = CommonUtility.dip2px(AppConfig.context, 10);
        margin.setMargins(margin5Dp, newTopMargin, margin5Dp, alertHeight + newTopMargin);
        layoutParams = new RelativeLayout.LayoutParams(margin);
        alertContentLayout.setLayoutParams(layoutParams);
        
        return newTopMargin;
	}
	
	public static void setTopMargin(View view,int newTopMargin) {
	        RelativeLayout.LayoutParams layoutParams = null;
	        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(view.getLayoutParams());
	        // Keeps the side margins and sets the bottom to height plus the new top: height 200
	        // and top -50 give a bottom of 150. This holds only for a fixed height, not a size
	        // constant.
	        margin.setMargins(margin.leftMargin, newTopMargin, margin.rightMargin, margin.height + newTopMargin);
	        layoutParams = new RelativeLayout.LayoutParams(margin);
	        view.setLayoutParams(layoutParams);
	        
	 }

	/**
	 * 1: the question arrived and is shown with its replies; 2: related questions arrived; 5: a
	 * load started; 6: it failed; 8: the reply could not be sent.
	 */
	static class DetailsHandler extends Handler {
		private final AskdetailsActivity activity;

		DetailsHandler(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				activity.hideProgress();
				activity.isLoading = false;
				activity.bodyLayout.setVisibility(View.VISIBLE);
				// The list is cleared before rebuilding, so a reload after a sent reply replaces
				// the page instead of appending a copy.
				activity.detailsLayout.removeAllViews();
				activity.detailsLayout.addView(activity.createTitleItem(activity.detailJson));
				activity.detailsLayout.addView(activity.createNewTitleItem(activity.detailJson.optString("content")));
				JSONArray replies = activity.detailJson.optJSONArray("replies");
				// When the replies array is missing, the question is shown alone.
				for (int i = 0; replies != null && i < replies.length(); i++) {
					JSONObject reply = replies.optJSONObject(i);
					activity.detailsLayout.addView(activity.createReplyItem(reply.optString("id"), reply.optString("reply_id"),
							reply.optString("content"), reply.optString("head_url"), reply.optString("name")));
				}
				// Related questions are fetched only after a successful load; message 2 appends
				// their rows after the replies.
				new Thread(activity.moreRunnable).start();
				break;
			case 2:
				// Message 2 only appends; it relies on message 1 having just rebuilt the list.
				JSONArray related = activity.relatedJson == null ? null : activity.relatedJson.optJSONArray("ask_list");
				if (related != null && related.length() > 0) {
					activity.detailsLayout.addView(activity.createRelatedTitleItem());
					for (int i = 0; i < related.length(); i++) {
						activity.detailsLayout.addView(activity.createRelatedItem(related.optJSONObject(i)));
					}
					activity.detailsLayout.addView(activity.createMoreItem());
				}
				break;
			case 5:
				activity.isLoading = true;
				activity.showProgress("");
				break;
			case 6:
				// A failed load leaves earlier views in place and shows the no-network panel,
				// whose tap calls loadDetails again.
				activity.isLoading = false;
				activity.hideProgress();
				activity.noNetworkLayout.setVisibility(View.VISIBLE);
				break;
			case 8:
				activity.hideProgress();
				activity.showToast("回复失败，请稍后再试");
				break;
			default:
				break;
			}
		}
	}

	/** Reads the question with its replies ({"s":1,"data":{"title","status","content","replies"}}), off the main thread. */
	static class LoadRunnable implements Runnable {
		private final AskdetailsActivity activity;

		LoadRunnable(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Any exception, including an unparsable answer or a missing "data" object, ends in
			// message 6; detailJson is replaced only on success.
			String result = HttpUtility.httpGet(activity.getResources().getString(R.string.host) + "/topic/detail?id=" + activity.askId);
			try {
				JSONObject response = new JSONObject(result);
				activity.detailJson = response.getJSONObject("data");
				// The field is written before the message is sent, so the handler sees the new
				// value.
				activity.uiHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				activity.uiHandler.sendEmptyMessage(6);
			}
		}
	}

	/** Reads the question again after a reply was added. */
	static class ReplyRunnable implements Runnable {
		private final AskdetailsActivity activity;

		ReplyRunnable(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Runs the load on the calling thread, here the send thread, so the reload's 1 or 6
			// also stops the spinner that sendReply started.
			activity.loadRunnable.run();
		}
	}

	/** Reads the questions related to this one ({"ask_list":[{"id","title"}]}). */
	static class MoreRunnable implements Runnable {
		private final AskdetailsActivity activity;

		MoreRunnable(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			String result = HttpUtility.httpGet(activity.getResources().getString(R.string.host) + "/topic/related?id=" + activity.askId);
			try {
				// Failures are only logged and send no message, so the page simply has no related
				// section.
				activity.relatedJson = new JSONObject(result);
				activity.uiHandler.sendEmptyMessage(2);
			} catch (Exception e) {
				Log.w(TAG, "no related questions: " + e);
			}
		}
	}

	/** Sends the follow-up question typed in the reply box to replyTarget; {"s":1} reloads the thread. */
	static class SendRunnable implements Runnable {
		private final AskdetailsActivity activity;

		SendRunnable(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			try {
				String url = activity.getResources().getString(R.string.host) + "/topic/reply?accesstoken=" + AppConfig.accessToken
						+ "&askid=" + activity.askId + "&replyid=" + activity.replyTarget
						+ "&content=" + URLEncoder.encode(activity.replyText, "UTF-8");
				JSONObject response = new JSONObject(HttpUtility.httpGet(url));
				if (response.optInt("s") == 1) {
					// On success the page reloads in this same thread, and the spinner keeps
					// running until that load's message 1 or 6.
					activity.replyRunnable.run();
					return;
				}
			} catch (Exception e) {
				Log.w(TAG, "reply not sent: " + e);
			}
			// Reached on any exception or a status other than 1.
			activity.uiHandler.sendEmptyMessage(8);
		}
	}

	/** Once laid out, the alert box is moved up out of sight (the legacy helpers read the app context from AppConfig). */
	static class DetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final AskdetailsActivity activity;

		DetailsLayoutListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onGlobalLayout() {
			// Removed first so it runs once; moveAlertToTop changes layout params, which would
			// trigger it again.
			activity.alertContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			// Must be set before moveAlertToTop, whose dip2px call reads it.
			AppConfig.context = activity.getApplicationContext();
			activity.moveAlertToTop();
		}
	}

	/** Back closes the page. */
	static class DetailsBackClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		DetailsBackClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/** Adds the question to the user's favourites ({"s":1}). */
	static class FavClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		FavClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			String url = activity.getResources().getString(R.string.host) + "/favoriteask/add?accesstoken="
					+ AppConfig.accessToken + "&id=" + activity.askId;
			// The request goes through BaseActivity's addRequest. Volley delivers onResponse on
			// the main thread, so the toast can be shown directly; request errors go to
			// defaultErrorListener.
			activity.addRequest(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					activity.showToast(response.optInt("s") == 1 ? "收藏成功" : response.optString("msg", "收藏失败"));
				}
			}, activity.defaultErrorListener()));
		}
	}

	/** Shares the question's title and page. */
	static class ShareClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		ShareClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The shared text joins the title field and a page address built from askId.
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_TEXT, activity.title + " http://m.askdoctor.example/ask/question/" + activity.askId + ".html");
			activity.startActivity(Intent.createChooser(send, "分享"));
		}
	}

	/** The no-network panel retries. */
	static class NoNetworkClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		NoNetworkClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadDetails();
		}
	}

	/** Sends the follow-up question typed in the reply box. */
	static class ReaskClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		ReaskClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.replyText = activity.replyInput.getText().toString().trim();
			// An empty box only shows a toast and sends nothing.
			if (activity.replyText.length() == 0) {
				activity.showToast("请输入追问内容");
				return;
			}
			// The box is cleared and hidden before sending, so another follow-up needs a new tap
			// on a reply.
			activity.replyInput.setText("");
			activity.keepAskLayout.setVisibility(View.GONE);
			// When no reply was chosen, the question's own id is the target.
			activity.sendReply(activity.replyTarget != null ? activity.replyTarget : String.valueOf(activity.askId));
		}
	}

	/** A tap beside the alert box closes the alert. */
	static class AlertClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		AlertClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.alertLayout.setVisibility(View.GONE);
		}
	}

	/** Taps on the alert box itself stay in it. */
	static class AlertContentClickListener implements View.OnClickListener {
		AlertContentClickListener(AskdetailsActivity activity) {
		}

		/**
		 * Having a click listener makes the box clickable, so its taps are consumed here and never
		 * reach alertLayout's listener, which would close the alert.
		 */
		@Override
		public void onClick(View v) {
		}
	}

	/** The alert's "ask your own question" opens the question form. */
	static class MoreInfoClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		MoreInfoClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.alertLayout.setVisibility(View.GONE);
			activity.openAskSubmit();
		}
	}

	/** Closes the alert. */
	static class CloseClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		CloseClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.alertLayout.setVisibility(View.GONE);
		}
	}

	/** The try-again button retries. */
	static class TryAgainClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		TryAgainClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadDetails();
		}
	}

	/** On the user's own reply: opens the reply box for a follow-up; on others': explains in the alert. */
	static class ReplyAskClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;
		private final boolean askable;
		private final String replyId;

		ReplyAskClickListener(AskdetailsActivity activity, boolean askable, String replyId) {
			this.activity = activity;
			this.askable = askable;
			this.replyId = replyId;
		}

		@Override
		public void onClick(View v) {
			if (askable) {
				// The chosen reply becomes the target before the box appears, so
				// ReaskClickListener sends to it.
				activity.replyTarget = replyId;
				activity.keepAskLayout.setVisibility(View.VISIBLE);
			} else {
				activity.alertLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/** A related question opens its details. */
	static class RelatedClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;
		private final long id;

		RelatedClickListener(AskdetailsActivity activity, long id) {
			this.activity = activity;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			activity.openQuestionDetail(id);
		}
	}

	/** "More" searches for questions like this one. */
	static class RelatedMoreClickListener implements View.OnClickListener {
		private final AskdetailsActivity activity;

		RelatedMoreClickListener(AskdetailsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openSearchResult();
		}
	}

	/** A link in a reply: type "1" opens the product, otherwise the disease overview. */
	static class LinkClickSpan extends ClickableSpan {
		private final AskdetailsActivity activity;
		private final String type;
		private final String id;

		LinkClickSpan(AskdetailsActivity activity, String type, String id) {
			this.activity = activity;
			this.type = type;
			this.id = id;
		}

		@Override
		public void onClick(View widget) {
			// type is "1" only for links whose match contained "product", as set in buildLinkText;
			// any other id goes to the disease page with type "jibing".
			if ("1".equals(type)) {
				activity.openProductDetail(id);
			} else {
				activity.startActivity(new Intent(activity, DiseaseDetailActivity.class).putExtra("id", id).putExtra("type", "jibing"));
			}
		}
	}
}
