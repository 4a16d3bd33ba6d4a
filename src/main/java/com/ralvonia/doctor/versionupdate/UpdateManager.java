/*
 * Checks the server for a newer app version and starts its download. Both check methods fetch
 * version info, unwrap it with Pretreat, and notify the listener only when the forced or prompted
 * upgrade flag is set. checkUpdateWithLoading also binds a progress indicator to the current
 * activity and shows an up-to-date toast when neither flag is set. downloadUpdate passes the
 * version's URL and MD5 to UpdateService through an Intent.
 */
package com.ralvonia.doctor.versionupdate;

import android.content.Context;
import android.content.Intent;

import cn.ralvonia.api.utils.ToastUtil;
import cn.ralvonia.api.versionupdate.UpdateService;

import com.ralvonia.bj.network.impl.CallBack;
import com.ralvonia.bj.network.impl.Pretreat;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.doctor.R;
import com.ralvonia.doctor.api.ApiClient;
import com.ralvonia.doctor.base.MainApplication;
import com.ralvonia.rx.RxProgress;

public class UpdateManager {

	public interface OnUpdateListner {

		void onUpdate(Version version);
	}

	/**
	 * Silent check: nothing is shown when no upgrade is flagged. Errors go to CallBack's own
	 * handling, because only onCompleted and onNext are overridden here.
	 */
	public static void checkUpdate(final OnUpdateListner updateListener) {
		ApiClient.getHospitalApi().versionInfo()
				.map(Pretreat::pretreat)
				.subscribe(new CallBack<Version>() {

					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onNext(Version version) {
						boolean isFourceUpGradeFlag = version.isFourceUpGradeFlag();
						boolean isPromtUpGradeFlag = version.isPromtUpGradeFlag();
						// Either flag is enough to notify the listener; for example, forced false
						// with prompted true still calls onUpdate.
						if (isFourceUpGradeFlag || isPromtUpGradeFlag) {
							if (updateListener != null) {
								updateListener.onUpdate(version);
							}
						}
					}
				});
	}

	/**
	 * Interactive variant that composes RxProgress.bindToCurrentActivity, so a progress indicator
	 * is tied to the current activity while the request runs.
	 */
	public static void checkUpdateWithLoading(final OnUpdateListner updateListener) {
		ApiClient.getHospitalApi().versionInfo()
				.map(Pretreat::pretreat)
				.compose(RxProgress.bindToCurrentActivity())
				.subscribe(new CallBack<Version>() {

					@Override
					public void onCompleted() {
						super.onCompleted();
					}

					@Override
					public void onNext(Version version) {
						boolean isFourceUpGradeFlag = version.isFourceUpGradeFlag();
						boolean isPromtUpGradeFlag = version.isPromtUpGradeFlag();
						if (isFourceUpGradeFlag || isPromtUpGradeFlag) {
							if (updateListener != null) {
								updateListener.onUpdate(version);
								// Returning here stops the up-to-date toast below from showing
								// after an upgrade has been handed to the listener.
								return;
							}
						}
						ToastUtil.showShort(ContextManager.getContext(), "已经是最新版本");
					}
				});
	}

	/**
	 * 下载
	 *
	 * @param version
	 */
	public static void downloadUpdate(Version version) {
		// Uses the application context, so this static method needs no activity to start the
		// service or show toasts.
		Context applicationContext = MainApplication.getMainApplicationContext();

		// Checking UpdateService.isDownloading keeps a second tap from starting another download.
		if (UpdateService.isDownloading) {
			ToastUtil.showShort(applicationContext, "正在下载中...");
			return;
		}

		// The extras carry the download URL, the drawable resource id for the icon, and the
		// expected MD5 taken from Version.
		Intent intent = new Intent(applicationContext, UpdateService.class);
		intent.putExtra("url", version.getUrl());
		intent.putExtra("icon", R.drawable.icon);
		intent.putExtra("md5", version.getMd5file());
		applicationContext.startService(intent);
		// The toast appears as soon as startService is called, not when the download actually
		// begins.
		ToastUtil.showShort(applicationContext, "开始下载...");
	}

}
