/*
 * Shows the details of a disease, or of a symptom when the intent's "type" is "zhengzhuang", for
 * the intent's "id". One Volley request fills the name, department, picture and six expandable
 * sections through DiseaseDetailHandler on the main thread. When the answer carries a descriptUrl,
 * HtmlFetchRunnable downloads that page on a new thread, DiseaseImageGetter loads its pictures on
 * the same thread, and message 2 puts the result into the description. The favourite button calls
 * an endpoint chosen by type, and the share button builds a SharePopupWindow from what the page
 * currently shows.
 */
package com.ralvonia.doctor.activity;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.util.AppConfig;
import com.app.util.AppLogger;
import com.app.util.HttpUtility;
import com.app.util.ImageLoader;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.view.ExpandableView;
import com.ralvonia.view.SharePopupWindow;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * 
 * 疾病详情
 */
public class DiseaseDetailActivity extends BaseActivity implements
View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;
	private ImageView addFavButton;
	private ImageView shareButton;
	LinearLayout contentLayout;
	/**错误提示面板*/
	RelativeLayout errorLayout;
	private final String tag = "DiseaseDetailActivity";
	private String baseUrl;
	private String diseaseId;
	String itemType;
	private SharePopupWindow shareDialog;
	/**疾病名字*/
	TextView diseaseNameText;
	/**科室*/
	TextView departmentText;
	/**描述*/
	TextView descriptText;
	/**额外介绍的图片*/
	ImageView descriptImage;
	ExpandableView symptomView;
	ExpandableView differentialView;
	ExpandableView pathogenyView;
	ExpandableView checkView;
	ExpandableView treatmentView;
	ExpandableView preventionView;
	Spanned descriptContent;
	/**分享服务*/
	UMSocialService socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	/**分享标题*/
	String shareTitle = "";
	/**分享内容*/
	String shareContent = "";
	/**分享链接*/
	String shareUrl = "";
	/**
	 * Used in HtmlFetchRunnable's Html.fromHtml call, so its network reads happen on that
	 * background thread.
	 */
	final Html.ImageGetter imageGetter = new DiseaseImageGetter(this);
	/** Takes the answers (0: details, 1: favourite, 2: the fetched description) back to the main thread. */
	final Handler handler = new DiseaseDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View root = inflater.inflate(R.layout.disease_detail, null);
		setContentView(root);
		
		Bundle bundle = getIntent().getExtras();
		// The id keys every request and the share link; an empty id makes the favourite button do
		// nothing.
		diseaseId = bundle.getString("id", "");
		itemType = bundle.getString("type", "");
		AppLogger.info(DiseaseDetailActivity.class, "id:"+diseaseId+",type:"+itemType);
		// baseUrl is used only for the share link, which is baseUrl followed by the id.
		if("zhengzhuang".equals(itemType)){
			baseUrl = "http://m.healthsite.example/zhengzhuang/gaishu/";
		}else{
			baseUrl = "http://m.healthsite.example/jibing/gaishu/";
		}
		bindViews(root,bundle);
		loadingDialog.show();
		// loadDetail builds its URL from diseaseId alone; the name passed here plays no part in
		// the request.
		loadDetail(diseaseNameText.getText().toString(),createDetailListener());
	}

	/**
	 * 绑定控件
	 */
	private void bindViews(View el, Bundle b) {
		titleText = (TextView) el.findViewById(R.id.tv_title);
		// The type decides the section titles: symptoms retitle the first three sections and the
		// treatment section, while diseases set titles here only for the first section and
		// treatment.
		if("zhengzhuang".equals(b.getString("type", ""))){
			titleText.setText("症状详情");
		}else{
			titleText.setText("疾病详情");
		}
		backButton = (ImageView) el.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		addFavButton = (ImageView) el.findViewById(R.id.btnAddFav);
		addFavButton.setOnClickListener(this);
		shareButton = (ImageView) el.findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);
		errorLayout = (RelativeLayout) el.findViewById(R.id.loading_error);
		errorLayout.setVisibility(View.INVISIBLE);
		
		diseaseNameText = (TextView) el.findViewById(R.id.tv_disease_name);
		departmentText = (TextView) el.findViewById(R.id.tv_disease_dpm);
		descriptText = (TextView) el.findViewById(R.id.tv_disease_descript);
		descriptImage = (ImageView) el.findViewById(R.id.iv_disease_descript_img);
		symptomView = (ExpandableView) el.findViewById(R.id.ev_symptom);
		differentialView = (ExpandableView) el.findViewById(R.id.ev_differential);
		pathogenyView = (ExpandableView) el.findViewById(R.id.ev_pathogeny);
		if("zhengzhuang".equals(b.getString("type", ""))){
			symptomView.setGroupName("概述");
			differentialView.setGroupName("诊断");
			pathogenyView.setGroupName("病因");
		}else{
			symptomView.setGroupName("症状");
		}
		checkView = (ExpandableView) el.findViewById(R.id.ev_check);
		checkView.setGroupName("检查");
		treatmentView = (ExpandableView) el.findViewById(R.id.ev_treament);
		if("zhengzhuang".equals(b.getString("type", ""))){
			treatmentView.setGroupName("食疗");
		}else{
			treatmentView.setGroupName("治疗");
		}
		preventionView = (ExpandableView) el.findViewById(R.id.ev_prevention);
		preventionView.setGroupName("预防");
		contentLayout = (LinearLayout) el.findViewById(R.id.ll_content);
		
		Log.e("et54tg5", "sfdsdfs");
		
	}

	/**
	 * 加载详情
	 */
	public void loadDetail(String diseaseName, Response.Listener<JSONObject> listener) {
		// Symptoms and diseases use different endpoints, but both answers go to the same listener,
		// so message 0 parses them the same way.
		if("zhengzhuang".equals(itemType)){
			addRequest(new JsonObjectRequest(Request.Method.GET, getResources().getString(R.string.host_new)+"/app/symptom/detail?id="+Uri.encode(diseaseId), // 这里发送表达请求，拼接url
					null, listener, createErrorListener()));
			AppLogger.info(DiseaseDetailActivity.class, getResources().getString(R.string.host_new)+"/app/symptom/detail?id="+Uri.encode(diseaseId));
		}else{
			addRequest(new JsonObjectRequest(Request.Method.GET, getResources().getString(R.string.host_new)+"/app/disease/index?id="+Uri.encode(diseaseId), 
					null, listener, createErrorListener()));
			AppLogger.info(DiseaseDetailActivity.class, getResources().getString(R.string.host_new)+"/app/symptom/detail?id="+Uri.encode(diseaseId));
		}
	}

	protected Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the error panel becomes a retry button that repeats loadDetail with a
				// fresh listener.
				loadingDialog.dismiss();
				errorLayout.setVisibility(View.VISIBLE);
				errorLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadDetail(diseaseNameText.getText().toString(),createDetailListener());
					}
				});
			}
		};
	}

	private Response.Listener<JSONObject> createDetailListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				Message result = handler.obtainMessage();
				result.what = 0;
				result.obj = json;
				handler.sendMessage(result);
			}
		};
	}

	private void fetchHtmlContent(final String url){
		// Each call starts a new plain thread; its result reaches the UI only through message 2.
		Thread thread = new Thread(new HtmlFetchRunnable(this, url));
		thread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btnAddFav:
			if(!diseaseId.trim().equals("")){
				// The token is read from preferences only while AppConfig.accessToken is null;
				// after that the stored value is reused.
				if(AppConfig.accessToken==null){
					AppConfig.accessToken = PreferencesUtils.getString(getApplicationContext(), "access_token");
				}
				String url = getResources().getString(R.string.host_new)+"/app/FavoriteDisease/Add?accesstoken="+AppConfig.accessToken+"&id="+diseaseId;
				// 疾病与症状收藏的方式不一样
				if("zhengzhuang".equals(itemType)){
					AppLogger.debug(DiseaseDetailActivity.class, "type");
					// Symptoms use a different endpoint, with the id passed as symptomId instead
					// of id.
					url = getResources().getString(R.string.host_new)+"/app/FavoriteSymptom/Add?accesstoken="+AppConfig.accessToken+"&symptomId="+diseaseId;
				}
				// Logs only the endpoint, leaving out the query string that carries the token.
				Log.i(tag, url.substring(0, url.indexOf("?")));
				loadingDialog.show();
				// The answer becomes message 1, which hides the dialog and shows a toast; failures
				// go to the inherited load-more error listener.
				addRequest(new JsonObjectRequest(Request.Method.GET, url,null,createFavoriteListener(),createLoadMoreErrorListener()));
			}
			break;
		case R.id.btnShare:
			// The dialog is built once title and content are known and reused afterwards. Title,
			// content and link therefore keep the values read at that moment.
			if(shareDialog==null || shareTitle.length()==0 || shareContent.length()==0){
				shareTitle = diseaseNameText.getText().toString();
				if("zhengzhuang".equals(itemType)){
					// A symptom shares its plain description text, and a disease shares the text
					// of its symptom section.
					shareContent = descriptText.getText().toString().trim();
				}else{
					shareContent = symptomView.getTv_diseaseDetail_child_item().getText().toString();
				}
				shareUrl = baseUrl + diseaseId;
				shareDialog = new SharePopupWindow(this,socialService,shareTitle,shareContent,shareUrl);
			}
			shareDialog.showAtLocation((View) findViewById(R.id.btnBack), 
					Gravity.NO_GRAVITY, 0, 0);
			break;
		}
	}
	
	/**
	 * 添加收藏
	 */
	private Response.Listener<JSONObject> createFavoriteListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				Log.i(tag, "网络请求返回："+json);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = json;
				handler.sendMessage(msg);
			}
		};
	}
	@Override
	protected void onPageShown() {
		
	}
	@Override
	protected void onPageHidden() {
		
	}
	@Override
	protected void onDataLoaded() {
		
	}
	@Override
	protected void onDataEmpty() {
		
	}
	@Override
	protected void onNetworkError() {
		
	}
	@Override
	protected void onRetry() {
		
	}

	/**
	 * 0: the details {"s":1,"data":{"name","department","descript","descriptUrl","img","symptom",
	 * "differential","pathogeny","check","treatment","prevention"}} fill the page; 1: the
	 * favourite answer ({"s":1}); 2: the description fetched from descriptUrl.
	 */
	static class DiseaseDetailHandler extends Handler {
		private final DiseaseDetailActivity activity;

		DiseaseDetailHandler(DiseaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed for every message, including 2, which comes from the
			// description fetch.
			activity.loadingDialog.dismiss();
			switch (msg.what) {
			case 0:
				// Any answer without a "data" object, such as {"s":0}, counts as an error and
				// turns the panel into a retry button.
				JSONObject data = ((JSONObject) msg.obj).optJSONObject("data");
				if (data == null) {
					activity.errorLayout.setVisibility(View.VISIBLE);
					activity.errorLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							activity.loadDetail(activity.diseaseNameText.getText().toString(), activity.createDetailListener());
						}
					});
					return;
				}
				activity.errorLayout.setVisibility(View.INVISIBLE);
				activity.diseaseNameText.setText(data.optString("name"));
				activity.departmentText.setText(data.optString("department"));
				// A non-empty descriptUrl takes precedence over descript. The description then
				// stays empty until message 2 arrives, and stays empty if that fetch yields
				// nothing.
				if (data.optString("descriptUrl").length() > 0) {
					activity.fetchHtmlContent(data.optString("descriptUrl"));
				} else {
					activity.descriptText.setText(Html.fromHtml(data.optString("descript")));
				}
				ImageLoader.displayImage(activity, data.optString("img"), activity.descriptImage, R.drawable.icon_product_defoult);
				// optString gives an empty string for a missing key, so that section shows no
				// text; all six sections are filled whatever the type.
				activity.symptomView.setChildText(Html.fromHtml(data.optString("symptom")));
				activity.differentialView.setChildText(Html.fromHtml(data.optString("differential")));
				activity.pathogenyView.setChildText(Html.fromHtml(data.optString("pathogeny")));
				activity.checkView.setChildText(Html.fromHtml(data.optString("check")));
				activity.treatmentView.setChildText(Html.fromHtml(data.optString("treatment")));
				activity.preventionView.setChildText(Html.fromHtml(data.optString("prevention")));
				break;
			case 1:
				JSONObject result = (JSONObject) msg.obj;
				// An "s" of 1 means success. Otherwise the server's "msg" is shown, or a default
				// failure text when "msg" is missing.
				activity.showToast(result.optInt("s") == 1 ? "收藏成功" : result.optString("msg", "收藏失败"));
				break;
			case 2:
				// descriptContent was written by HtmlFetchRunnable just before it sent this
				// message.
				activity.descriptText.setText(activity.descriptContent);
				break;
			default:
				break;
			}
		}
	}

	/** Pictures of the description: read from their address (off the main thread); nothing when that fails. */
	static class DiseaseImageGetter implements Html.ImageGetter {
		private final DiseaseDetailActivity activity;

		DiseaseImageGetter(DiseaseDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public Drawable getDrawable(String source) {
			try {
				// Runs on whichever thread calls Html.fromHtml, here the HtmlFetchRunnable thread,
				// so each picture download blocks only that thread.
				InputStream in = new URL(source).openStream();
				Drawable drawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeStream(in));
				in.close();
				// Without bounds the drawable has zero size and the span would draw nothing; the
				// bounds make it draw at the bitmap's natural size.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			} catch (IOException e) {
				// A malformed address ends here too, because MalformedURLException is an
				// IOException.
				return null;
			}
		}
	}

	/** Reads the description page (HTML with pictures) and hands it to the handler as message 2. */
	static class HtmlFetchRunnable implements Runnable {
		private final DiseaseDetailActivity activity;
		private final String url;

		HtmlFetchRunnable(DiseaseDetailActivity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		@Override
		public void run() {
			// A null result from httpGet means no message is sent, and the description stays
			// empty.
			String html = HttpUtility.httpGet(url);
			if (html != null) {
				// Parsing here, off the main thread, lets the image getter download each picture
				// without blocking the UI.
				activity.descriptContent = Html.fromHtml(html, activity.imageGetter, null);
				activity.handler.sendEmptyMessage(2);
			}
		}
	}
}
