/*
 * Settings screen: it shows the installed version name and five on/off switches saved in the
 * "my_setting_pref" SharedPreferences, and it opens the help screen. Clearing the cache goes
 * through a confirmation dialog and CleanCacheConfirmListener, which empties the app cache folder
 * and the WebView cache. VersionResponseListener, built by createVersionListener, compares a
 * server version code with getVersionCode and offers a download link when the server's is higher.
 * The loadingDialog created in initViews is shared by the cache clearing and the version check.
 */
package com.ralvonia.doctor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.util.LoadingDialogs;
import com.ralvonia.doctor.HelpActivity;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.base.BaseActivity;

import java.io.File;

import org.json.JSONObject;

/**
 * 设置界面
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener , CompoundButton.OnCheckedChangeListener{

	static final String TAG = "MySetting";
	
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/* 自己定义的进度对话框 */
	Dialog loadingDialog = null;

	@Override
	protected void initOthers() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.my_setting);
	}

	@Override
	protected void initTitle() {}

	/* 标题 */
	private ImageView backButton;
	private TextView titleView;
	
	/* 当前版本号 */
	private TextView tvVersionName;
	private LinearLayout btnHelp;
	private LinearLayout btnCleanCache;
	
	private CheckBox cbNew;
	private CheckBox cbHealth;
	private CheckBox cbMall;
	private CheckBox cbVoice;
	private CheckBox cbShake;
	
	@Override
	protected void initViews() {
		// One editor is created and reused for every switch change; each change is committed right
		// away.
		preferences = getSharedPreferences("my_setting_pref", MODE_PRIVATE);
		editor = preferences.edit();
		
		loadingDialog = LoadingDialogs.createLoadingDialog(this);
		
		/* 标题 */
		backButton = (ImageView)findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("设置");
		
		tvVersionName = (TextView) findViewById(R.id.tvVersionName);
		// getVersionName returns a fallback text when the package lookup fails, and that text is
		// shown instead.
		tvVersionName.setText("Version " + getVersionName());
		btnHelp = (LinearLayout) findViewById(R.id.btnHelp);
		btnCleanCache = (LinearLayout) findViewById(R.id.btnCleanCache);
		
		cbNew = (CheckBox) findViewById(R.id.cbNew);
		// Each switch is restored under a key equal to its field name, and defaults to on when the
		// key has never been saved. The change listeners are attached only in setListeners, so
		// these setChecked calls write nothing back as long as that runs afterwards.
		cbNew.setChecked(preferences.getBoolean("cbNew", true));
		cbHealth = (CheckBox) findViewById(R.id.cbHealth);
		cbHealth.setChecked(preferences.getBoolean("cbHealth", true));
		cbMall = (CheckBox) findViewById(R.id.cbMall);
		cbMall.setChecked(preferences.getBoolean("cbMall", true));
		cbVoice = (CheckBox) findViewById(R.id.cbVoice);
		cbVoice.setChecked(preferences.getBoolean("cbVoice", true));
		cbShake = (CheckBox) findViewById(R.id.cbShake);
		cbShake.setChecked(preferences.getBoolean("cbShake", true));
	}

	@Override
	protected void setListeners() {
		backButton.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		btnCleanCache.setOnClickListener(this);
		
		cbNew.setOnCheckedChangeListener(this);
		cbHealth.setOnCheckedChangeListener(this);
		cbMall.setOnCheckedChangeListener(this);
		cbVoice.setOnCheckedChangeListener(this);
		cbShake.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnCleanCache:
			showCleanCacheDialog();
			break;
		case R.id.btnHelp:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * <b>方法名：</b>showCleanCacheDialog<br/>
	 * <b>功能描述：</b>显示清理缓存的对话框<br/>
	 * void<br/>
	 */
	private void showCleanCacheDialog() {
		new AlertDialog.Builder(this).setIcon(R.drawable.ask_mark)
		.setTitle("提示").setMessage("确认清空缓存数据？")
		.setPositiveButton("确定", new CleanCacheConfirmListener(this))
		.setNegativeButton("取消", null).show();
	}

	/**
	 * 
	 * <b>方法名：</b>onCheckedChanged<br/>
	 * <b>功能描述：</b>复选框点击事件的监听<br/>
	 * <b>参数描述：</b>@param buttonView
	 * <b>参数描述：</b>@param isChecked<br/>
	 * void<br/>
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each case writes under the same key that initViews reads. commit writes synchronously
		// before returning.
		switch (buttonView.getId()) {
		case R.id.cbNew:
			editor.putBoolean("cbNew", isChecked);
			editor.commit();
			break;

		case R.id.cbHealth:
			editor.putBoolean("cbHealth", isChecked);
			editor.commit();
			break;

		case R.id.cbMall:
			editor.putBoolean("cbMall", isChecked);
			editor.commit();
			break;

		case R.id.cbVoice:
			editor.putBoolean("cbVoice", isChecked);
			editor.commit();
			break;

		case R.id.cbShake:
			editor.putBoolean("cbShake", isChecked);
			editor.commit();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * <b>方法名：</b>getVersionName<br/>
	 * <b>功能描述：</b>获取当前程序的版本号<br/>
	 * <b>参数描述：</b>@return
	 * 	           失败返回 "版本号有问提"<br/>
	 * <b>返回类型：</b>String<br/>
	 * 
	 */
	private String getVersionName() {
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionName = "版本号有问提";
		}
		return versionName;
	}
	
	/**
	 * 
	 * <b>方法名：</b>getVersionCode<br/>
	 * <b>功能描述：</b>获取当前程序的版本号 code <br/>
	 * <b>参数描述：</b>@return
	 * 	           失败返回 -1<br/>
	 * <b>返回类型：</b>int<br/>
	 * 
	 */
	private int getVersionCode() {
		// -1 is returned on failure, so in VersionResponseListener any server code of 0 or more
		// then counts as newer.
		int versionCode = -1;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/* 解析返回的JSON数据时，需要的成功回调接口 */
	private Response.Listener<JSONObject> createVersionListener() {
		return new VersionResponseListener(this);
	}
	

	/** Clearing confirmed: the app's cache folder and the web view cache are emptied. */
	static class CleanCacheConfirmListener implements DialogInterface.OnClickListener {
		private final MySettingActivity activity;

		CleanCacheConfirmListener(MySettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The deletion runs synchronously on this thread, between showing and dismissing the
			// dialog.
			activity.loadingDialog.show();
			// Only the contents of the cache folder are deleted; the folder itself is kept.
			deleteChildren(activity.getCacheDir());
			// A throwaway WebView is created only to call clearCache; true also removes the cached
			// files on disk.
			new WebView(activity).clearCache(true);
			activity.loadingDialog.dismiss();
			activity.showToast("缓存已清空");
		}

		private static void deleteChildren(File dir) {
			// listFiles returns null for a path that cannot be listed, which ends the loop. A
			// subfolder is emptied first because File.delete fails on a non-empty directory.
			File[] children = dir.listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				if (children[i].isDirectory()) {
					deleteChildren(children[i]);
				}
				children[i].delete();
			}
		}
	}

	/** Version check answer {"s":1,"data":{"versionCode","versionName","url"}}: a newer version is offered for download. */
	static class VersionResponseListener implements Response.Listener<JSONObject> {
		private final MySettingActivity activity;

		VersionResponseListener(MySettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResponse(JSONObject response) {
			// The dialog is dismissed before anything is checked, so it closes on every path.
			activity.loadingDialog.dismiss();
			final JSONObject data = response.optJSONObject("data");
			// With installed code 12, a server code of 12 or a missing code (optInt gives 0)
			// toasts "up to date", while 13 opens the dialog. A missing data object is treated as
			// up to date.
			if (data == null || data.optInt("versionCode") <= activity.getVersionCode()) {
				activity.showToast("已是最新版本");
				return;
			}
			new AlertDialog.Builder(activity).setTitle("发现新版本 " + data.optString("versionName"))
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The download URL is handed to whatever app handles ACTION_VIEW for
							// it, typically a browser.
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url"))));
						}
					}).setNegativeButton("取消", null).show();
		}
	}
}
