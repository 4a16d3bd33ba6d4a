/*
 * Shows the user's own questions in two stacked lists: server questions fetched page by page, and
 * below them local chat conversations read from the SQLite table chat_messages in chat.db. onStart
 * calls checkUserTalk, whose reply may lower the page limit and then calls fetchPage. fetchPage
 * queues a Volley request, and its success listener appends one row per topic and advances
 * currentPage. The loading flag stops overlapping page requests. The worker thread in loadRunnable
 * and the local deletions report back through numbered messages to the handler, which runs on the
 * main thread and re-checks the empty state after each one.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.app.util.AccountUtility;
import com.app.util.ActivityHelper;
import com.app.util.ActivityUtils;
import com.app.util.AppConfig;
import com.app.util.AppLogger;
import com.app.util.ChatSharePreferences;
import com.app.util.CommonUtility;
import com.app.util.UserUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralvonia.doctor.activity.AskSubmitQuestionActivity;
import com.ralvonia.doctor.activity.AskdetailsNewActivity;
import com.ralvonia.doctor.activity.ChatActivity;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.doctor.chat.config.ChatConfig;
import com.ralvonia.doctor.chat.domain.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

// 我的提问
public class MyAskActivity extends BaseActivity {

	static final String TAG = "MyAskActivity";

	// 常量
	public static final String EMPTY_STRING = "";

	// 上个item的layout
	LinearLayout lastDbItemLayout;

	// 控件
	ImageView backButton;
	/**
	 * Holds the fixed screen title set in onCreate.
	 */
	TextView titleView;
	FrameLayout listContainer;
	/**
	 * Built in code and added to listContainer; stacks listLayout above dbListLayout, so server
	 * rows always come first.
	 */
	LinearLayout contentLayout;
	/**
	 * Receives one inflated row per server topic; pages accumulate here until refreshList clears
	 * them.
	 */
	LinearLayout listLayout;
	/**
	 * Intended for rows built by createDbItemView from local chat records; the handler's
	 * empty-state check looks at it too.
	 */
	LinearLayout dbListLayout;
	/**
	 * Shown by the handler only when both listLayout and dbListLayout have no children.
	 */
	LinearLayout noAskLayout;

	/**
	 * Made visible in onCreate when there is no network; tapping it hides it again and restarts
	 * loading through startLoading.
	 */
	RelativeLayout noNetworkLayout;
	// 下拉刷新ScrollView
	PullToRefreshScrollView pullRefreshView;
	/**
	 * The ScrollView wrapped by pullRefreshView, taken after the refresh listener is set.
	 */
	ScrollView scrollView;

	// 逻辑变量
	int pageSize = 10;

	/**
	 * Upper bound that fetchPage compares with currentPage, so it caps the number of pages
	 * requested; with 3, pages 1 to 3 are fetched and a fourth call posts code 50 instead.
	 */
	int maxItems = 1000;
	/**
	 * Number of pages that came back with a non-empty topicList; the next request asks for
	 * currentPage + 1, and a value of 0 decides whether failures are shown to the user.
	 */
	int currentPage = 0;
	long pendingAskId;
	/**
	 * Set just before a page request is queued and cleared by the success or error listener, or
	 * when no token is available; while set, fetchPage does nothing.
	 */
	boolean loading;

	/**
	 * Holds the topic array of the page most recently received.
	 */
	JSONArray topicArray = null;

	// 本地sqlite message
	List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();

	// 最新回复问题tid
	private List<String> newReplyTids = new ArrayList<String>();

	/**
	 * Read together with AppConfig.chatEnded in createDbItemView to choose between the solved and
	 * in-call labels.
	 */
	boolean inCall = false;

	// 消息句柄
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// 当有消息发送出来的时候就执行Handler的这个方法
		@Override
		public void handleMessage(Message msg) {
			// 处理UI
			switch (msg.what) {
			// Posted by deleteByTid and deleteByCid after a local delete, so the screen reloads
			// the local records.
			case 2:
				// 刷新列表
				refreshList();
				break;
			// Posted by loadRunnable when offline and by removeDuplicates; refreshes only when
			// local records were loaded.
			case 3:
				if (chatMessages.size() > 0) {
					refreshList();
				}
				break;
			case 4:
				showToast("网络异常");
				break;
			// Posted by the list error listener, and only when the failure happened on the first
			// page.
			case 5:
				showToast("网络异常");
				break;
			// Posted by fetchPage once currentPage has reached maxItems.
			case 50:
				showToast("已到达最底");
				break;
			// Posted by loadRunnable when the network is up, so fetchPage and its views run on the
			// main thread rather than the worker thread.
			case 99:
				fetchPage();
				break;
			default:
				break;
			}

			// Runs after every message, including codes with no case above, so any post to the
			// handler re-evaluates the empty-state layout.
			if (listLayout.getChildCount() == 0 && dbListLayout.getChildCount() == 0) {
				noAskLayout.setVisibility(View.VISIBLE);
			} else {
				noAskLayout.setVisibility(View.GONE);
			}

		}

	};

	// 加载的Runnable
	Runnable loadRunnable = new Runnable() {
		// Runs on the thread started by startLoading: it reads the database off the UI thread,
		// then hands control back to the handler with code 99 (online) or 3 (offline).
		public void run() {
			// 从数据库读取聊天记录
			loadDbMessages();

			// 网络可用时
			if (ActivityUtils.isNetworkAvailable(MyAskActivity.this)) {
				Message message = new Message();
				message.what = 99;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		}
	};

	// 检验是否问更多，更多最多1000条
	private Response.Listener<String> chkTalkListener = new Response.Listener<String>() {
		// Hides the dialog shown by checkUserTalk; a true success flag lowers the page limit to 3.
		// fetchPage runs both after parsing and in the catch, so a malformed reply still loads the
		// list with the default limit.
		@Override
		public void onResponse(String result) {
			try {
				progressDialog.hide();
				AppLogger.log(MyAskActivity.class, "result:" + result);
				JSONObject json = new JSONObject(result);
				if (json.optBoolean("success")) {
					maxItems = 3;
				}
				fetchPage();
			} catch (Exception e) {
				e.printStackTrace();
				fetchPage();
			}
		}
	};

	// 检验是否问更多失败
	private Response.ErrorListener chkTalkErrorListener = new Response.ErrorListener() {
		// Hides the dialog and toasts only when no page has loaded yet; no page request follows an
		// error here.
		@Override
		public void onErrorResponse(VolleyError error) {
			progressDialog.hide();
			if(currentPage==0){
				showToast("网络异常");
			}
		}
	};

	// 分页获取网络数据
	final void fetchPage() {
		// Returns without effect while a request is in flight.
		if (!loading) {
			if (currentPage < maxItems) {
				try {
					loading = true;
					// The server's page numbers start at 1, so with currentPage 0 the request asks
					// for curPage=1.
					int _curpage = currentPage + 1;
					final String strUrl;

					// The chosen token is stored in the shared AppConfig.accessToken, so a
					// logged-in user's token takes the place of any anonymous one there.
					if (UserUtil.isLoggedIn(getApplicationContext())) {
						AppConfig.accessToken = AccountUtility
								.getUserToken(getApplicationContext());
					} else {
						AppConfig.accessToken = AccountUtility
								.getAnonymousToken(getApplicationContext());
					}

					// Without a token no request is made, and loading is released so a later call
					// can try again.
					if (!TextUtils.isEmpty(AppConfig.accessToken)) {

						strUrl = getResources().getString(R.string.host_new)
								+ "/app/topic/MyAskList" + "?accessToken="
								+ AppConfig.accessToken + "&curPage=" + _curpage;

						// The regular expression masks the token value up to the next '&' before
						// logging.
						AppLogger.log(MyAskActivity.class, "strUrl:"
								+ strUrl.replaceAll("accessToken=[^&]*", "accessToken=***"));

						// Volley delivers both listeners on the main thread, so they can touch the
						// views directly.
						addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
								strUrl, null, listSuccessListener(),
								listErrorListener()));
					} else {
						loading = false;
					}

				} catch (Exception e) {
					e.printStackTrace();
					loading = false;
					// Code 6 is posted only while no page has loaded, so failures on later pages
					// stay silent.
					if(currentPage==0){
						Message message = new Message();
						message.what = 6;
						handler.sendMessage(message);
					}
				}
			} else {
				Message message = new Message();
				message.what = 50;
				handler.sendMessage(message);
			}
		}
	}

	// 网络数据解析
	private Response.Listener<JSONObject> listSuccessListener() {
		return new Response.Listener<JSONObject>() {

			// 网络结果的返回入口
			@Override
			public void onResponse(JSONObject response) {
				try {
					progressDialog.hide();
					// optJSONArray yields null when topicList is missing or not an array, which
					// falls into the empty branch.
					topicArray = (response).optJSONArray("topicList");
					if (topicArray != null && topicArray.length() > 0) {
						// currentPage advances only for a non-empty page, so an empty reply makes
						// the next call ask for the same page again.
						currentPage++;

						// Rows are appended after any existing ones, so pull-to-refresh and
						// repeated onStart calls extend the list.
						for(int i=0;i<topicArray.length();i++){
							View view = createNetItemView(topicArray.optJSONObject(i));
							listLayout.addView(view);
						}
					} else {
						if(currentPage==0)
						{
							Message message = new Message();
							message.what = 6;
							handler.sendMessage(message);
						}
					}
					if (listContainer.getChildCount() == 0) {
						noAskLayout.setVisibility(View.VISIBLE);
					} else {
						noAskLayout.setVisibility(View.GONE);
					}
					// Released here so the next fetchPage call can ask for the following page.
					loading = false;

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	}

	// 网络错误处理
	protected Response.ErrorListener listErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Any failure releases the guard; only a first-page failure also hides the dialog
				// and posts code 5 for a toast.
				loading = false;
				if(currentPage==0)
				{
					progressDialog.hide();
					Message message = new Message();
					message.what = 5;
					handler.sendMessage(message);
				}
			}
		};
	}

	// 进入activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ask);
		AppConfig.setState(0);

		// 绑定控件
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(new OnClickListener() {

			// 返回上一级
			@Override
			public void onClick(View view) {
				MyAskActivity.this.finish();
				overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
				progressDialog.hide();
			}
		});

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的提问");

		// contentLayout fills listContainer, and both inner lists wrap their content, so they
		// stack vertically in the order they are added below.
		listContainer = (FrameLayout) findViewById(R.id.flList);
		contentLayout = new LinearLayout(this);

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listContainer.addView(contentLayout);

		listLayout = new LinearLayout(this);

		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dbListLayout = new LinearLayout(this);

		dbListLayout.setOrientation(LinearLayout.VERTICAL);
		dbListLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		contentLayout.addView(listLayout);
		contentLayout.addView(dbListLayout);

		pullRefreshView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// A pull calls fetchPage through RefreshTask, which asks for the next page and appends it;
		// it does not reload from page 1.
		pullRefreshView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						new RefreshTask().execute(null, null, null);
					}
				});

		scrollView = pullRefreshView.getRefreshableView();

		noAskLayout = (LinearLayout) findViewById(R.id.llNoAsk);

		noNetworkLayout = (RelativeLayout) findViewById(R.id.llNoNetwork);
		noNetworkLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoading();
			}
		});

		ImageView btnTryAgain = (ImageView) findViewById(R.id.btnTryAgain);
		// The retry button, like the no-network layout, starts a full reload through startLoading.
		btnTryAgain.setOnClickListener(new ProblemAnswerErrorListener(this));

		Button gotoAsk = (Button) findViewById(R.id.btn_gotoAsk);
		gotoAsk.setOnClickListener(new ProblemAnswerFavoriteListener(this));

		// 如果没有网络联接，显示没有网络提示
		if (!ActivityUtils.isNetworkAvailable(this)) {
			noNetworkLayout.setVisibility(View.VISIBLE);
		}

		// getLong returns 0 for a missing key, so only a non-zero askid extra jumps straight to
		// that question's detail screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getLong("askid") != 0) {
			openDetail(bundle.getLong("askid"));
		}
	}

	// 检验是否有聊天记录
	private void checkUserTalk() {
		// Builds a GET URL from the custom id with String.format; ChatConfig.IsHostTest picks the
		// host and website parameter.
		final String urlStr;
		String customId = ActivityHelper.getCustomId(this);
		if (ChatConfig.IsHostTest) {
			urlStr = String
					.format(Locale.getDefault(),
							"http://chat-test.example/xyajax/infohander.ashx?type=chkUserTalk&website=task&customid=%s&number=3",
							customId);
		} else {
			urlStr = String
					.format(Locale.getDefault(),
							"http://chat.example/xyajax/infohander.ashx?type=chkUserTalk&website=ask&customid=%s&number=3",
							customId);
		}

		// 显示加载提示
		progressDialog.show();

		// 发起请求
		addToRequestQueue(new StringRequest(Request.Method.GET, urlStr,
				chkTalkListener, chkTalkErrorListener));
	}

	// 刷新原始界面
	final void refreshList() {
		// Removes only the server rows and reloads local records; server pages are not fetched
		// again here.
		if (listLayout.getChildCount() > 0) {
			listLayout.removeAllViews();
			listLayout.invalidate();
		}
		loadDbMessages();

	}

	// 开始加载动作
	final void startLoading() {
		// Hides the no-network layout first, so a retry with the network still down only shows the
		// offline path from loadRunnable.
		noNetworkLayout.setVisibility(View.GONE);
		new Thread(loadRunnable).start();
	}

	protected void onStart() {
		super.onStart();
		// Runs every time the screen becomes visible, and each run ends in fetchPage, so coming
		// back to this screen can append the next page.
		checkUserTalk();

	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Counts server rows built since the activity was created; it starts at -1 so the first row
	 * gets 0, and it is never reset, so index 0 is only ever the very first row.
	 */
	int itemIndex = -1;
	@SuppressLint("SimpleDateFormat")
	private LinearLayout createNetItemView(JSONObject _json) {
		LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.my_ask_item, null);

		// A null topic yields the inflated layout with no data and no listeners.
		if (_json != null) {

			AppLogger.log(MyAskActivity.class, "result:" + _json.toString());
			itemIndex += 1;

			String title = _json.optString("title", "标题为空");
			// Titles carrying an HTML image tag are shown as the fixed picture-question label
			// instead of markup.
			if (title.contains("<img src")) {
				title = "图片咨询";
			}

			int status = _json.optInt("status", 0);
			final long id = _json.optLong("id", 0);
			String creationdate = _json.optString("creationdate", "");
			final boolean hasNewReply = _json.optBoolean("has_new_reply", false);
			// 问题子属性
			final String subSourceType = _json
					.optString("subsourcetype", "0");

			AppLogger.debug(MyAskActivity.class,"是否有新回复:"+hasNewReply);

			// 子属性为1时记录tid
			if ("1".equals(subSourceType)) {
				String tid = _json.optString("tid").trim();
				if (tid != null && !"".equals(tid)) {
					newReplyTids.add(tid);
				}
			}

			TextView tvTitle = (TextView) itemLayout
					.findViewById(R.id.tvTitle);
			TextView tvSatus = (TextView) itemLayout
					.findViewById(R.id.tvSatus);
			TextView tvCreatetime = (TextView) itemLayout
					.findViewById(R.id.tvCreatetime);
			final ImageView ivNewMark = (ImageView) itemLayout
					.findViewById(R.id.ivNewMark);

			if (title == null || title.length() == 0) {
				title = "标题为空";
			}
			if (title != null && title.length()>0) {
				tvTitle.setText(title);
			}

			// 提问标签（-1：审核未通过，0：待解决，1：已解决）
			switch (status) {
			case -1:
				tvSatus.setText("审核未通过");
				tvSatus.setTextColor(getResources().getColor(R.color.blue));
				break;
			case 0:
				tvSatus.setText("待解决");
				tvSatus.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 1:
				tvSatus.setText("已解决");
				tvSatus.setTextColor(getResources().getColor(R.color.green));
				break;
			default:
				break;
			}
			// Type "0" follows has_new_reply; type "1" shows the mark only on row index 0 while
			// the notice preference is on; other types keep the layout's default visibility.
			if("0".equals(subSourceType)) {
				// 判断是否有新回复
				if(hasNewReply){
					ivNewMark.setVisibility(View.VISIBLE);
				}else{
					ivNewMark.setVisibility(View.INVISIBLE);
				}
			}else if("1".equals(subSourceType)){
				// 仅第一条按通知设置显示标记
				if (itemIndex == 0 && ChatSharePreferences
						.getIsShowNotice(getApplicationContext())) {
					ivNewMark.setVisibility(View.VISIBLE);
				} else {
					ivNewMark.setVisibility(View.INVISIBLE);
				}
			}
			if (creationdate != null && creationdate.length() > 0) {
				try {
					// A value such as /Date(1500000000000)/ is stripped to 1500000000000 and read
					// as epoch milliseconds; if parsing fails, the time stays blank.
					String strTime = creationdate.replace("/Date(", "").replace(
							")/", "");
					long times = Long.parseLong(strTime);

					Date date = new Date(times);

					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm");
					tvCreatetime.setText(sdf.format(date));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A tap clears the mark and opens the detail screen; a long press offers deletion
			// through the listener classes at the end of this class.
			itemLayout.setOnClickListener(new ProblemAnswerSuggestRunnable(this,subSourceType, ivNewMark, id));
			itemLayout.setOnLongClickListener(new ProblemAnswerSuggestItemListener(this, id, itemLayout));
		}

		return itemLayout;
	}

	// 删除网络提问
	private void deleteTopic(long bid) {
		// Picks the token the same way fetchPage does, but reads it directly without updating
		// AppConfig.accessToken.
		final String deleteUrl;
		if (UserUtil.isLoggedIn(getApplicationContext())) {
			deleteUrl = getResources().getString(R.string.host_new)
					+ "/app/topic/deletetopic" + "?accessToken="
					+ AccountUtility.getUserToken(getApplicationContext())
					+ "&topicid=" + bid;
		} else {
			deleteUrl = getResources().getString(R.string.host_new)
					+ "/app/topic/deletetopic" + "?accessToken="
					+ AccountUtility.getAnonymousToken(getApplicationContext())
					+ "&topicid=" + bid;
		}
		AppLogger.log(MyAskActivity.class, "删除问题deleteUrl:"
				+ deleteUrl.replaceAll("accessToken=[^&]*", "accessToken=***"));
		// The topic id travels as the topicid query parameter of a GET request; the default error
		// listener handles failures.
		addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
				deleteUrl, null, deleteSuccessListener(),
				defaultErrorListener()));

	}

	// 删除结果解析
	private Response.Listener<JSONObject> deleteSuccessListener() {
		return new Response.Listener<JSONObject>() {

			// 网络结果的返回入口
			@Override
			public void onResponse(JSONObject result) {
				try {
					if (result != null) {
						// Only tag "success" reloads the local records; the deleted item is already
						// removed. A missing tag throws and also ends
						// in the failure toast. A null body is ignored.
						if ("success".equals(result.getString("tag"))) {
							loadDbMessages();
						} else {
							showToast("删除失败");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					showToast("删除失败");
				}
			}
		};
	}

	// 加载本地数据
	private synchronized void loadDbMessages() {
		// Opens chat.db on each call; synchronized because both the worker thread and the main
		// thread call it, and each call clears and refills chatMessages.
		FinalDb fd = FinalDb.create(getApplicationContext(), "chat.db");

		// If the table does not exist, chatMessages keeps its previous contents.
		if (ActivityUtils.tableExists(fd, "chat_messages")) {
			// Ascending time order means that the first row seen for each tid is that
			// conversation's earliest message.
			String sql = "select * from chat_messages order by time asc";
			List<DbModel> models = fd.findDbModelListBySQL(sql);

			chatMessages.clear();
			if (models != null) {
				for (int i = 0; i < models.size(); i++) {
					String cid = models.get(i).getString("cid");
					String tid = models.get(i).getString("tid");
					String msg = models.get(i).getString("msg");
					long time = models.get(i).getLong("time");
					// Keeps one entry per tid: the inner loop stops at a match and appends only
					// after passing the last entry without one. Rows with tids A, B, A give [A,
					// B], and the second A stops at j = 0.
					if (chatMessages.size() > 0) {
						for (int j = 0; j < chatMessages.size(); j++) {
							if (!chatMessages.get(j).getTid().equals(tid)) {
								if (j == chatMessages.size() - 1) {
									chatMessages.add(buildMessage(tid, cid,
											msg, time));
								}
							} else {
								break;
							}
						}
					} else {
						chatMessages.add(buildMessage(tid, cid, msg, time));
					}
				}
			}
		}
		// Code 0 has no case in the handler, but it still makes the handler recompute the
		// empty-state layout.
		handler.sendEmptyMessage(0);
	}

	// 构造
	private ChatMessage buildMessage(String tid, String cid, String msg,
			long time) {
		ChatMessage message = new ChatMessage();
		message.setTid(tid);
		message.setCid(cid);
		message.setTime(time);
		message.setMsg(msg);
		return message;
	}

	// 创建item
	@SuppressLint("SimpleDateFormat")
	private LinearLayout createDbItemView(ChatMessage message,
			final boolean isLastItem) {
		LinearLayout itemLayout = (LinearLayout) LinearLayout.inflate(this,
				R.layout.my_ask_item_from_db, null);
		if (message != null) {
			String msg = message.getMsg();
			final String tid = message.getTid();
			final String cid = message.getCid();
			long time = message.getTime();

			TextView tvTitle = (TextView) itemLayout
					.findViewById(R.id.tvTitle);
			final TextView tvSatus = (TextView) itemLayout
					.findViewById(R.id.tvSatus);
			TextView tvCreatetime = (TextView) itemLayout
					.findViewById(R.id.tvCreatetime);
			final ImageView ivNewMark = (ImageView) itemLayout
					.findViewById(R.id.ivNewMark);

			// Messages carrying an image marker are shown as the picture-question label.
			if (msg.contains("{img:http://")) {
				msg = "图片咨询";
			}
			tvTitle.setText(msg);

			// 会话状态（已解决 / 通话中）
			if (AppConfig.chatEnded&&!inCall) {
				itemLayout.setTag("true");
				tvSatus.setText("已解决");
				tvSatus.setTextColor(getResources().getColor(R.color.green));
			} else {
				itemLayout.setTag("false");
				tvSatus.setText("通话中");
				tvSatus.setTextColor(getResources().getColor(R.color.orange));
			}

			if(ChatSharePreferences.getHasNewReply(getApplicationContext())){
				ivNewMark.setVisibility(View.VISIBLE);
			}else{
				ivNewMark.setVisibility(View.INVISIBLE);
			}

			// This assignment runs last, so the final visibility of the mark follows
			// AppConfig.showNewReplyMark.
			if(AppConfig.showNewReplyMark){
				ivNewMark.setVisibility(View.VISIBLE);
			}else{
				ivNewMark.setVisibility(View.INVISIBLE);
			}

			// The stored time is in epoch milliseconds and is formatted the same way as the server
			// rows.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String d = sdf.format(time);

			tvCreatetime.setText(d);

			lastDbItemLayout = itemLayout;

			itemLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					ivNewMark.setVisibility(View.INVISIBLE);
					// Only the "true" tag opens the chat as ended; neither case passes the
					// from-network flag.
					if ("true".equals(view.getTag())) {
						openChat(tid, cid, true, false);
					} else {
						openChat(tid, cid, false, false);
					}
				}
			});

			itemLayout.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// 显示删除选项
					new AlertDialog.Builder(MyAskActivity.this)
							.setItems(new String[] { "删除" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											if (which == 0) {
												deleteByCid(cid);
											}
										}
									}).show();

					return true;
				}
			});
		}
		return itemLayout;
	}

	// 删除问题
	private void deleteByTid(String tid) {
		FinalDb fd = FinalDb.create(getApplicationContext(), "chat.db");
		if (ActivityUtils.tableExists(fd, "chat_messages") && tid != null) {
			AppLogger.log(MyAskActivity.class, "删除问题成功" + tid);
			// Double quotes inside the tid are doubled so it stays within the quoted SQL literal:
			// a"b becomes "a""b". Code 2 then reloads the list.
			fd.deleteByWhere(ChatMessage.class, "tid=\"" + tid.replace("\"", "\"\"") + "\"");
			Message message = Message.obtain();
			message.what = 2;
			handler.sendMessage(message);
		} else {
			showToast("删除失败");
		}
	}

	// 删除问题
	private void deleteByCid(String cid) {
		FinalDb fd = FinalDb.create(getApplicationContext(), "chat.db");
		if (ActivityUtils.tableExists(fd, "chat_messages") && cid != null) {
			AppLogger.log(MyAskActivity.class, "删除问题成功" + cid);
			// Same quoting as deleteByTid but keyed on cid, so a single message record is matched
			// rather than a whole conversation.
			fd.deleteByWhere(ChatMessage.class, "cid=\"" + cid.replace("\"", "\"\"") + "\"");
			Message message = Message.obtain();
			message.what = 2;
			handler.sendMessage(message);
		} else {
			showToast("删除失败");
		}
	}

	// 剔除与网络数据重复的本地聊天记录
	final void removeDuplicates() {
		// For each server tid of subsourcetype "1", scans local conversations from the last index
		// down and deletes matching tids from the database, then posts a refresh and sends the
		// chat broadcast action.
		FinalDb fd = FinalDb.create(getApplicationContext(), "chat.db");
		if (ActivityUtils.tableExists(fd, "chat_messages")) {
			if (chatMessages == null || newReplyTids == null) {
				return;
			}
			int size = chatMessages.size();
			int nreListSize = newReplyTids.size();
			int nreIndex = -1;
			if (size > 0 && nreListSize > 0) {
				for (String netTid : newReplyTids) {
					for (int i = size-1; i >= 0; i--) {
						// The last local entry is skipped unless AppConfig.chatEnded is set, so an
						// ongoing conversation is left in place.
						if (i != size - 1 || AppConfig.chatEnded) {
							String dbTid = chatMessages.get(i).getTid().trim();
							netTid = netTid.trim();
							AppLogger.log(MyAskActivity.class,"netTid:"+netTid+",dbTid:"+dbTid+","+netTid
									.equals(dbTid));
							if (netTid.equals(dbTid)) {
								fd.deleteByWhere(ChatMessage.class, "tid=\"" + dbTid.replace("\"", "\"\"")
										+ "\"");
								AppLogger.log(MyAskActivity.class,
										"正在悄悄删除该重复的内容！tid:" + dbTid);
								handler.sendEmptyMessage(3);
								Intent intent = new Intent();
								intent.setAction("com.ralvonia.com.ChatBroadcastReceiver");
								sendBroadcast(intent);
								AppLogger.log(MyAskActivity.class,
										"发送广播了com.ralvonia.com.ChatBroadcastReceiver，" +
												dbTid+"该记录已经被删除了");
								nreIndex = i;
							}
						}
					}
				}
				// Only the index recorded last is removed from chatMessages; the database rows
				// were already deleted for each match.
				if(-1 != nreIndex) {
					chatMessages.remove(nreIndex);
				}
			}
		}
	}

	// 打开聊天界面
	private void openChat(String tid, String cid, boolean isEnd,
			boolean isFromnet) {
		// An empty tid opens nothing.
		if (!tid.isEmpty()) {
			// 传递参数
			Bundle bundle = new Bundle();
			bundle.putString("tid", tid);
			bundle.putString("cid", cid);
			bundle.putBoolean("isEnd", isEnd);

			// Ongoing chats start plainly; ended chats also carry isFromNet and are started with
			// the MyAskListItem source label.
			if (!isEnd) {
				ActivityUtils.startActivity(this, ChatActivity.class,
						bundle, null);
			} else {
				bundle.putBoolean("isFromNet", isFromnet);
				ActivityUtils.startActivityFrom(this, ChatActivity.class,
						bundle, "MyAskListItem");
			}

		}
	}

	// 打开提问详情
	private void openDetail(long id) {
		// The analytics event is counted even when the id is not positive; only a positive id
		// opens the detail screen.
		CommonUtility.uMengEventCaculate(this, "question_detail");
		if (id > 0) {
			Intent intent = new Intent(this, AskdetailsNewActivity.class);
			intent.putExtra("askid", id);
			startActivity(intent);
		}
	}

	// 打开提交咨询
	final void openSubmit() {
		Intent i = new Intent(this, AskSubmitQuestionActivity.class);
		startActivity(i);
	}

	/**
	 * 下拉刷新类
	 */

	class RefreshTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * fetchPage runs on the AsyncTask's background thread and only queues the request, so the
		 * refresh indicator stops right after queueing, not when the data arrives.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			fetchPage();
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			finishLoad(result);

		}

		protected void finishLoad(String[] result) {

			pullRefreshView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	/**
	 * The BaseActivity hooks below are left empty; all setup happens in onCreate and onStart.
	 */
	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void refreshView() {

	}

	@Override
	protected void releaseData() {

	}

	/** The try-again button loads the list again. */
	static class ProblemAnswerErrorListener implements OnClickListener {
		private final MyAskActivity activity;

		ProblemAnswerErrorListener(MyAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.startLoading();
		}
	}

	/** The empty list's button opens the question form. */
	static class ProblemAnswerFavoriteListener implements OnClickListener {
		private final MyAskActivity activity;

		ProblemAnswerFavoriteListener(MyAskActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.openSubmit();
		}
	}

	/** A question from the server: its new-reply mark goes and its details open. */
	static class ProblemAnswerSuggestRunnable implements OnClickListener {
		private final MyAskActivity activity;
		private final String subSourceType;
		private final ImageView newMark;
		private final long id;

		ProblemAnswerSuggestRunnable(MyAskActivity activity, String subSourceType, ImageView newMark, long id) {
			this.activity = activity;
			this.subSourceType = subSourceType;
			this.newMark = newMark;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// Type "1" rows also turn off the stored notice flag, which controls the mark on row
			// index 0 the next time rows are built.
			newMark.setVisibility(View.INVISIBLE);
			if ("1".equals(subSourceType)) {
				ChatSharePreferences.setIsShowNotice(activity.getApplicationContext(), false);
			}
			activity.openDetail(id);
		}
	}

	/** A long press on a question from the server offers to delete it. */
	static class ProblemAnswerSuggestItemListener implements OnLongClickListener {
		private final MyAskActivity activity;
		private final long id;
		private final LinearLayout itemLayout;

		ProblemAnswerSuggestItemListener(MyAskActivity activity, long id, LinearLayout itemLayout) {
			this.activity = activity;
			this.id = id;
			this.itemLayout = itemLayout;
		}

		@Override
		public boolean onLongClick(View v) {
			new AlertDialog.Builder(activity).setItems(new String[] {"删除"}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						// The row leaves the screen before the server answers; a failure only
						// shows a toast and does not restore the row.
						activity.listLayout.removeView(itemLayout);
						activity.deleteTopic(id);
					}
				}
			}).show();
			return true;
		}
	}
}
