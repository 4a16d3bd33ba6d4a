/*
 * Shows a web page passed by URL in a WebView with JavaScript enabled, under an optional title and
 * a horizontal submenu. The submenu comes from the children of every advisory whose title equals
 * the intent's title; each item opens its own URL in NewsDetailsActivity and highlights itself.
 * When a page finishes loading, the progress animation stops and checkNewsUrl decides from the URL
 * whether the navigation layout is shown.
 */
package com.ralvonia.doctor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.util.LoadingDialogs;
import com.app.util.NetworkAvailability;
import com.ralvonia.doctor.base.BaseActivity;
import com.ralvonia.domain.Advisory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class NewsBrowserActivity extends BaseActivity {
	static final String TAG = "ProductdetailsActivity";

	// 全局变量
	JSONObject jsonData;

	// 控件
	WebView webView;
	/**
	 * Its background is a frame animation that showProgress and hideProgress start and stop.
	 */
	ImageView progressBar;
	HorizontalScrollView menuScroll;
	LinearLayout navLayout;
	Dialog loadingDialog;

	// 变量
	List<View> menuItems = new ArrayList<View>();
	/**
	 * Each map holds the "title" and "url" of one submenu child.
	 */
	ArrayList<HashMap<String, String>> menuEntries = new ArrayList<HashMap<String, String>>();
	private ArrayList<Advisory> advisories;
	/**
	 * Recomputed by checkNewsUrl after every page finishes loading.
	 */
	boolean isNewsPage = false;

	// 进入activity
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_browser);
		String title;
		String url;
		// 获取传递变量
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		// Null when the extra is absent, which leaves the menu empty and hidden.
		advisories = intent.getParcelableArrayListExtra("advisoryList");
		System.out.println("procuct url:" + url);
		// 绑定控件
		webView = (WebView) findViewById(R.id.webView);

		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {

			// 返回上一级
			@Override
			public void onClick(View view) {
				NewsBrowserActivity.this.finish();
				overridePendingTransition(R.anim.my_scale_action,
						R.anim.my_alpha_action);
			}
		});
		progressBar = (ImageView) findViewById(R.id.ivProgressBar);

		if (title != null) {
			TextView tvTitle = (TextView) findViewById(R.id.tv_title);
			tvTitle.setText(title);
		}

		menuScroll = (HorizontalScrollView) findViewById(R.id.hsMenu);
		navLayout = (LinearLayout) findViewById(R.id.llNav);

		// 加载提示
		loadingDialog = LoadingDialogs.create(this);

		// The menu is built before any page loads, and it does not depend on the URL.
		showMenu(title);

		// Without a URL the WebView stays blank and the progress animation is never stopped.
		if (url != null && url.length() > 0) {
			// 设置webview支持javascript
			webView.getSettings().setJavaScriptEnabled(true);
			// 设置webview优先加载
			webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

			NetworkAvailability.configureWebView(this, webView);

			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new WebViewClient() {

				// 网页跳转时候调用
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning false lets the WebView itself load every link it is sent to.
					return false;
				}

				// 结束下载时候调用
				@Override
				public void onPageFinished(WebView view, String url) {
					hideProgress();
					checkNewsUrl(url);
					// Shows the navigation layout once a news page has loaded; nothing here hides
					// it again.
					if (isNewsPage) {
						navLayout.setVisibility(View.VISIBLE);
					}
				}

			});
			webView.loadUrl(url);// 加载从url中获取的网址
		}
	}

	private void showMenu(String title) {

		if (advisories != null && advisories.size() > 0) {
			Advisory advisory = null;
			int adSize = advisories.size();
			for (int l = 0; l < adSize; l++) {
				advisory = advisories.get(l);
				// Every advisory with a matching title adds its children, so duplicate titles give
				// a longer menu.
				if (title != null && title.equals(advisory.getTitle())) {
					int acSize = advisory.getAdvisoryChilds().size();
					for (int k = 0; k < acSize; k++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("title",
								advisory.getAdvisoryChilds().get(k).getTitle());
						map.put("url",
								advisory.getAdvisoryChilds().get(k).getUrl());
						menuEntries.add(map);
					}
				}
			}
		}

		if (menuEntries.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(this);
			for (int i = 0; i < menuEntries.size(); i++) {
				final HashMap<String, String> map = menuEntries.get(i);
				if (map != null) {
					String subMenuTitle = map.get("title");
					final View subMenuView = inflater.inflate(
							R.layout.category_menu_item, null);
					menuItems.add(subMenuView);
					navLayout.addView(subMenuView);

					final TextView tvTitle = (TextView) subMenuView
							.findViewById(R.id.tvTitle);
					final ImageView ivBaseline = (ImageView) subMenuView
							.findViewById(R.id.ivBaseline);

					if (subMenuTitle != null) {
						tvTitle.setText(subMenuTitle);
					}

					// Waits for the first layout pass to learn the item's width, sets the baseline
					// to 80 percent of it (200 px gives 160 px), then removes itself whether or
					// not the width was positive.
					subMenuView.getViewTreeObserver().addOnGlobalLayoutListener(
							new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									int w = subMenuView.getWidth();
									ViewGroup.LayoutParams params = ivBaseline
											.getLayoutParams();
									if (w > 0) {
										w *= 0.8f;
										params.width = w;
										ivBaseline.setLayoutParams(params);
									}
									subMenuView.getViewTreeObserver()
											.removeGlobalOnLayoutListener(this);
								}
							});

					// The loop index is copied into a final variable so the click listener
					// highlights this exact item.
					final int index = i;
					subMenuView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							openDetails(map.get("url"));
							highlightMenu(index);
						}
					});
				}
			}
			// The first item starts highlighted although no detail page has been opened yet.
			highlightMenu(0);
		} else {
			menuScroll.setVisibility(View.GONE);
		}
	}

	/**
	 * Highlights only the item at the given index and resets all the others; an index out of range
	 * leaves every item in the normal style.
	 */
	private void highlightMenu(int highlightIndex) {
		for (int i = 0; i < menuItems.size(); i++) {
			View subMenuView = menuItems.get(i);
			TextView tvTitle = (TextView) subMenuView
					.findViewById(R.id.tvTitle);
			ImageView ivBaseline = (ImageView) subMenuView
					.findViewById(R.id.ivBaseline);
			if (i == highlightIndex) {
				tvTitle.setTextColor(Color.rgb(34, 123, 201));
				ivBaseline
						.setBackgroundResource(R.drawable.news_nav_baseline_lighted);
			} else {
				tvTitle.setTextColor(Color.BLACK);
				ivBaseline
						.setBackgroundResource(R.drawable.news_nav_baseline_normal);
			}
		}
	}

	// 检验跳转页面是否为news
	private void checkNewsUrl(String url) {
		System.out.println("dealUrl url:" + url);
		if (url != null && url.length() > 0) {
			// find() searches anywhere in the URL for "news/", up to 100 digits, any one character
			// and "html"; ".../news/123.html" matches, and so does ".../news/.html".
			Pattern pattern = Pattern.compile("news/([0-9]{0,100}).html");
			Matcher matcher = pattern.matcher(url);
			if (matcher.find()) {
				isNewsPage = true;
			} else {
				isNewsPage = false;
			}
		} else {
			isNewsPage = false;
		}
	}

	private void showProgress(String progressText) {
		// The cast requires the view's background to be an AnimationDrawable.
		AnimationDrawable frameAnimation = (AnimationDrawable) progressBar
				.getBackground();
		frameAnimation.start();
		progressBar.setVisibility(View.VISIBLE);

	}

	private void hideProgress() {
		AnimationDrawable frameAnimation = (AnimationDrawable) progressBar
				.getBackground();
		frameAnimation.stop();
		progressBar.setVisibility(View.INVISIBLE);
	}

	// 打开详情
	final void openDetails(String url) {
		// Null or empty URLs open nothing.
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(this, NewsDetailsActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	/**
	 * The BaseActivity hooks below are left empty; all setup happens in onCreate.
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
}
