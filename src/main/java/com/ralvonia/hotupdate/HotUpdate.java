/*
 * Drives a per-module hot-update workflow. start() runs these steps in order on an RxJava IO
 * thread: roll back an interrupted apply, reset storage after an app version change, ask the
 * server for an update, download the zip, report the download, install it into a hash-named
 * folder, then dispatch it. Every step records its progress as a status on an UpdateDetail row,
 * keyed by label and module. The current label is kept in a per-module CacheStore. initUpdate and
 * rollBack use that status to decide what to restore when a run is cut short. The framework learns
 * whether it may start from the shared BehaviorSubject. Subclasses supply the package folder, the
 * bundle folder name, the deployment key and the restart hooks.
 */
package com.ralvonia.hotupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.context.ContextManager;
import app.util.CacheStore;
import app.util.DeviceIdUtils;
import app.util.StorageUtils;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.hotupdate.database.HotUpdateDoctorDaoManager;
import com.ralvonia.hotupdate.database.entity.UpdateDetail;
import com.ralvonia.hotupdate.database.gen.UpdateDetailDao;
import com.ralvonia.hotupdate.database.gen.UpdateDetailDao.Properties;
import com.ralvonia.hotupdate.model.UpdateStatus;
import com.ralvonia.hotupdate.net.ApiClient;
import com.ralvonia.hotupdate.net.model.ReportDeploy;
import com.ralvonia.hotupdate.net.model.ReportDownload;
import com.ralvonia.hotupdate.net.model.UpdateCheckInfo;
import com.ralvonia.hotupdate.net.model.UpdateInfoBox;
import com.ralvonia.hotupdate.utils.HotUpdateFileUtil;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 模块需要实现的方法
 * 1. restartFramework
 * 2. isFrameworkStarted
 * 3. showRestartDialog
 * 4. getModuleName
 * 5. beforeVerifyHash
 * 6. getCurrentPackageFolderPath
 * 7. beforeInitUpdateSuccess
 * 8. getBundleFolderName
 * 9. getDeploymentKey
 */
public abstract class HotUpdate implements IHotUpdate {

	/**
	 * Keys in the per-module CacheStore: the app version last seen by initFirstUpdateClient, the
	 * label of the package now applied, and the stored device id.
	 */
	private static final String LAST_APP_VERSION = "LAST_APP_VERSION";
	private static final String CURRENT_PACKAGE_LABEL = "CURRENT_PACKAGE_LABEL";
	private static final String DEVICE_UUID = "DEVICE_UUID";
	/**
	 * The app's versionName. It scopes the storage directories, the database queries and the
	 * original-hash key, so every record and folder belongs to one app version.
	 */
	private String mAppVersion;
	private CacheStore mSharedPreferencesUtils;
	private String mDeviceUUID;
	/**
	 * Field initializers run before the constructor body, so the DAO is ready before the
	 * constructor reads preferences.
	 */
	private UpdateDetailDao mUpdateDetailDao = HotUpdateDoctorDaoManager.getInstance().getDaoSession().getUpdateDetailDao();
	/**
	 * Emits true when the framework may start from the current package folder and false when there
	 * is no applied record or a restore failed. A BehaviorSubject replays its last value to each
	 * new subscriber of isInitUpdateSuccess.
	 */
	private BehaviorSubject<Boolean> mBehaviorSubject = BehaviorSubject.create();
	/**
	 * Stops start() from running twice at once. It is cleared by onWorkflowDone, by
	 * onWorkflowFailed, or by onCheckUpdateResult when the check yields nothing.
	 */
	private boolean updating;

	public HotUpdate(){
		Context context = ContextManager.getContext();
		try {
			// Failing to find our own package is treated as fatal and rethrown as
			// IllegalStateException.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			mAppVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Unable to get package info for " + context.getPackageName(), e);
		}
		// The device id is fetched once, then reused from preferences on later constructions, so
		// reports stay tied to one id.
		mDeviceUUID = getSharedPreferencesUtils().getString(DEVICE_UUID, null);
		if (TextUtils.isEmpty(mDeviceUUID)) {
			mDeviceUUID = DeviceIdUtils.getInstance(ContextManager.getContext()).getDeviceId();
			getSharedPreferencesUtils().putString(DEVICE_UUID, mDeviceUUID);
		}
	}

	/**
	 * step1 检测更新
	 * @return
	 */
	@Override
	public Observable<UpdateDetail> checkUpdate() {
		LogUtils.i(getModuleName() + " HotUpdate::checkUpdate");

		//本地有效的放大版本
		String currentPackageHash = null;
		// The newest SUCCESS record for this app version and module, or null when no hot update
		// has ever finished.
		UpdateDetail validUpdateDetail = findValidUpdateDetail();

		//获取当前实际版本的hashcode值
		String currentPackageRealhash = HotUpdateFileUtil.computeHashCode(getCurrentPackageFolderPath(), getBundleFolderName());

		//第一次更新记录
		UpdateDetail firstUpdateDetail = findFirstUpdateDetail();

		// With no successful update, the baseline is the shipped package, whose hash is stored
		// once per app version.
		if (validUpdateDetail ==  null) {
			//读取原始包的版本hashcode
			String originalPackageHash = getSharedPreferencesUtils().getString("original_package_hashcode" + mAppVersion, "");

			// First check for this app version: whatever is on disk is recorded as the original
			// hash.
			if (TextUtils.isEmpty(originalPackageHash)) {
				originalPackageHash = currentPackageRealhash;
				getSharedPreferencesUtils().putString("original_package_hashcode" + mAppVersion, originalPackageHash);
			} else {
				//当前的包的版本和备份的原始比对, 不相同, 那么需要恢复到继续
				if (!TextUtils.equals(currentPackageRealhash, originalPackageHash)) {
					//当前的版本是第一次更新的版本那么
					if (firstUpdateDetail != null && TextUtils.equals(currentPackageRealhash, firstUpdateDetail.getPackageHash())) {
						// The folder matches the newest record rather than the original, so that
						// record's hash is reported.
						originalPackageHash = firstUpdateDetail.getPackageHash();
					} else {
						// Otherwise the folder is neither original nor the newest record, so the
						// original backup is copied back. If the copy fails, the hash sent becomes
						// null.
						try {
							//恢复原始包到当前的位置
							HotUpdateFileUtil.copyDirectoryContents(getOriginalBackupPath(), getCurrentPackageFolderPath());
						} catch (Exception e) {
							originalPackageHash = null;
							LogUtils.e(e);
						}
					}
				}
			}
			// The hash sent to the server describes the package the folder is expected to hold
			// after any repair above.
			currentPackageHash = originalPackageHash;
		} else {
			// The newest record is the successful one, so its hash describes the applied package.
			if (firstUpdateDetail != null && TextUtils.equals(firstUpdateDetail.getPackageHash(), validUpdateDetail.getPackageHash())) {
				//第一次更新的包就是当前有效的包
				currentPackageHash = validUpdateDetail.getPackageHash();
			} else if (firstUpdateDetail != null && UpdateStatus.INIT_BUNDLE_PATH_SUCCESS == UpdateStatus.valueOf(firstUpdateDetail.getStatus())
				&& TextUtils.equals(currentPackageRealhash, firstUpdateDetail.getPackageHash()) ||
				TextUtils.equals(currentPackageRealhash, validUpdateDetail.getPackageHash())) {
				//当前包的hashcode值与数据库中保存的一致
				currentPackageHash = currentPackageRealhash;
			} else {
				// The folder matches no known record, so the valid bundle is copied back over it.
				// If that fails, a null hash is sent.
				try {

					//恢复有效的更新包到当前的位置
					HotUpdateFileUtil.copyDirectoryContents(HotUpdateFileUtil.appendPathComponent(validUpdateDetail.getBundlePath(), getBundleFolderName()), getCurrentPackageFolderPath());
					currentPackageHash = validUpdateDetail.getPackageHash();
				} catch (Exception e) {
					LogUtils.e(e);
					currentPackageHash = null;
				}
			}

		}

		// Results are moved onto an IO thread and turned into a record. Errors become null, and
		// the filter drops null, so a failed or empty check emits nothing and the flatMap in
		// start() completes without further steps.
		return ApiClient.getHotUpdateApi().updateCheck(getDeploymentKey(), mAppVersion, currentPackageHash, validUpdateDetail != null ? validUpdateDetail.getLabel() : null, mDeviceUUID)
				.observeOn(Schedulers.io())
				.map(updateInfoBox -> recordUpdateDetail(updateInfoBox))
				.onErrorReturn(throwable -> {
					// RxJava 1 allows null items, so the filter below is what keeps null away from
					// the download step.
					LogUtils.e(throwable);
					return null;
				})
				.filter(updateDetail -> onCheckUpdateResult(updateDetail));
	}


	/**
	 * step2 生成更新记录
	 * @param updateInfoBox
	 * @return
	 */
	private UpdateDetail recordUpdateDetail(UpdateInfoBox updateInfoBox) {
		// Any of the three checks below returning null ends this run through onCheckUpdateResult.
		UpdateCheckInfo updateInfo = updateInfoBox.getUpdateInfo();
		if (updateInfo == null) {
			LogUtils.i(getModuleName() + " HotUpdate::checkUpdate -- updateInfo is null");
			return null;
		}
		if (TextUtils.isEmpty(updateInfo.getDownloadUrl())) {
			LogUtils.i(getModuleName() + " HotUpdate::checkUpdate -- updateInfo downloadUrl null");
			return null;
		}
		if (!updateInfo.isAvailable()) {
			LogUtils.i(getModuleName() + " HotUpdate::checkUpdate -- updateInfo is disable");
			return null;
		}
		//生成版的记录
		UpdateDetail detail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(updateInfo.getLabel()),
			Properties.Module.eq(getModuleName())).unique();
		// A label that already reached SUCCESS or FAILED is never retried. Any other existing row
		// is reset to UNDOWNLOADED and reused, so an interrupted download starts over.
		if (detail != null) {
			if (detail.getUpdateStatus() == UpdateStatus.SUCCESS || detail.getUpdateStatus() == UpdateStatus.FAILED) {
				LogUtils.i(getModuleName() + " HotUpdate::checkUpdate -- updateInfo has update " + detail.getUpdateStatus());
				return null;
			}
			detail.setStatus(UpdateStatus.UNDOWNLOADED.value());
			mUpdateDetailDao.update(detail);
		} else {
			// previousLabel captures the label applied before this update. initUpdate uses it to
			// find where to back up the current folder.
			detail = UpdateDetail.valueOf(updateInfo);
			detail.setDeploymentKey(getDeploymentKey());
			detail.setStatus(UpdateStatus.UNDOWNLOADED.value());
			detail.setModule(getModuleName());
			detail.setPreviousLabel(getCurrentPackageLabel());
			mUpdateDetailDao.insert(detail);
		}
		return detail;
	}

	/**
	 * Filter predicate. It also clears the updating flag, because a dropped item means
	 * onWorkflowDone will never run.
	 */
	private Boolean onCheckUpdateResult(UpdateDetail updateDetail) {
		if (updateDetail == null) {
			updating = false;
		}
		return updateDetail != null;
	}

	/**
	 * 分发更新: 框架未启动时直接初始化, 否则提示重启
	 * @param updateDetail
	 */
	@Override
	public void dispatch(UpdateDetail updateDetail) {
		LogUtils.i(getModuleName() + " HotUpdate::dispatch");
		// The label is saved before applying so that isInitUpdateSuccess, startSuccess and
		// rollBack all look up this record on the next launch.
		saveCurrentValidPackageLabel(updateDetail.getLabel());
		// Three cases. A running framework with a mandatory update shows the dialog and restarts.
		// A framework not yet running applies the update at once. A running framework with an
		// optional update only shows the dialog.
		if (isFrameworkStarted() && updateDetail.getIsMandatory()) {
			LogUtils.i(getModuleName() + " HotUpdate::restartFramework");
			showRestartDialog(updateDetail);
			restartFramework();
		} else if (!isFrameworkStarted()) {
			initUpdate(updateDetail);
		} else {
			showRestartDialog(updateDetail);
			LogUtils.i(getModuleName() + " HotUpdate::framework has been started and update is not mandatory");
		}
	}

	/**
	 * step3 下载更新
	 * @param updateDetail
	 */
	@Override
	public void download(UpdateDetail updateDetail) {
		LogUtils.i(getModuleName() + " HotUpdate::download");

		// Clears the folder that install later fills, so files left by an earlier attempt at the
		// same hash cannot mix in.
		String packageHashUnzipPath = makeUpUpdateHashPath(updateDetail.getPackageHash());
		File file = new File(packageHashUnzipPath);
		if (file.exists()) {
			StorageUtils.deleteDirectory(packageHashUnzipPath);
		}

		String downloadUrlString = updateDetail.getDownloadUrl();
		HttpURLConnection connection = null;
		BufferedInputStream bin = null;
		FileOutputStream fout = null;
		BufferedOutputStream output = null;
		try {
			URL downloadUrl = new URL(downloadUrlString);
			connection = (HttpURLConnection) downloadUrl.openConnection();
			// HttpURLConnection transparently gunzips compressed responses, which would make the
			// bytes read differ from Content-Length. Asking for identity keeps the length check
			// below meaningful.
			connection.setRequestProperty("Accept-Encoding", "identity");
			// Both connect and read timeouts are 180000 ms, which is three minutes each.
			connection.setConnectTimeout(180000);
			connection.setReadTimeout(180000);

			bin = new BufferedInputStream(connection.getInputStream());

			// getContentLength returns -1 when the server sends no length, and that value skips
			// the size check at end of stream.
			long totalBytes = connection.getContentLength();
			long receivedBytes = 0;

			File downloadFolder = new File(getDownloadPackagePath());
			downloadFolder.mkdirs();
			File downloadFile = new File(downloadFolder, "download.zip");
			fout = new FileOutputStream(downloadFile);
			output = new BufferedOutputStream(fout, 1024 * 256);

			// Reads and writes go through a 256 KiB buffer.
			final byte[] data = new byte[1024 * 256];
			// first four bytes of the download
			final byte[] header = new byte[4];
			int numBytesRead = 0;
			while (true) {
				numBytesRead = bin.read(data, 0, data.length);

				if (numBytesRead >= 0) {

					// Collects the first four bytes even if they arrive across several reads.
					// Example: a first read of 2 bytes fills header[0..1], and the next read fills
					// header[2..3] at offset receivedBytes + i.
					if (receivedBytes < 4) {
						for (int i = 0; i < numBytesRead; i++) {
							int headerOffset = (int) receivedBytes + i;
							if (headerOffset >= 4) {
								break;
							}
							header[headerOffset] = data[i];
						}
					}

					receivedBytes += numBytesRead;

					output.write(data, 0, numBytesRead);
					Log.i("HotUpdate", "hot update download progress: total is " + totalBytes + ", current is " + receivedBytes);
				} else if (totalBytes >= 0 && totalBytes != receivedBytes) {
					throw new IllegalStateException("Received " + receivedBytes + " bytes, expected " + totalBytes);
				} else {
					// The status becomes DOWNLOAD_SUCCESS only on a clean end of stream with the
					// right length.
					updateDetail.setStatus(UpdateStatus.DOWNLOAD_SUCCESS.value());
					mUpdateDetailDao.update(updateDetail);
					break;
				}
			}
		} catch (Exception e) {
			// Any failure is rethrown unchecked. Inside start() it reaches onWorkflowFailed, which
			// calls rollBack.
			throw new IllegalStateException("hot update download failed. " + downloadUrlString, e);
		} finally {
			try {
				// The buffered stream is closed first so that its remaining bytes are flushed into
				// fout before fout closes.
				if (output != null) {
					output.close();
				}
				if (fout != null) {
					fout.close();
				}
				if (bin != null) {
					bin.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e) {
				throw new IllegalStateException("Error closing IO resources.", e);
			}
		}
	}

	/**
	 * 4 上报已经下载成功的更新包
	 * @param updateDetail
	 */
	@Override
	public void reportDownloadSuccess(UpdateDetail updateDetail) {
		LogUtils.i(getModuleName() + " HotUpdate::reportDownloadSuccess");
		// Fire-and-forget: the report's outcome is only logged and never stops the workflow.
		ReportDownload reportDonwload = new ReportDownload(mDeviceUUID, getDeploymentKey(), updateDetail.getLabel());
		ApiClient.getHotUpdateApi().reportDownload(reportDonwload)
			.subscribe(s -> onDownloadReported(s), e -> LogUtils.e(e));
	}

	/**
	 * 5 解压更新
	 * @param updateDetail
	 */
	@Override
	public void install(UpdateDetail updateDetail) {
		LogUtils.i(getModuleName() + " HotUpdate::install");

		try {
			// The package hash both names the destination folder and is the value the finished
			// folder is checked against.
			final String publicKey = updateDetail.getPackageHash();
			final String newHash = publicKey;

			//最新的升级包保存的路径
			final String newUpdateFolderPath = makeUpUpdateHashPath(newHash);
			File downloadFolder = new File(getDownloadPackagePath());
			final File downloadFile = new File(downloadFolder, "download.zip");
			final String unzippedFolderPath = getUnzippedFolderPath();
			final String hotCodePushFilePath = HotUpdateFileUtil.appendPathComponent(unzippedFolderPath, "hotcodepush.json");

			//解压zip包, 到unzippedFolderPath目录
			HotUpdateFileUtil.deleteDirectoryAtPath(unzippedFolderPath);
			HotUpdateFileUtil.unzipFile(downloadFile, unzippedFolderPath);
			HotUpdateFileUtil.deleteFileOrFolderSilently(downloadFile);

			//包含hotcodepush.json的是差量升级的包
			boolean isDiffUpdate = HotUpdateFileUtil.fileAtPathExists(hotCodePushFilePath);
			if (isDiffUpdate) {

				//1. 先复制需要的文件到newUpdateFolderPath, 可能存在不满足复制条件的异常
				final String oldUnzippedFolderPath = getCurrentPackageFolderPath();
				final String diffManifestFilePath = HotUpdateFileUtil.appendPathComponent(unzippedFolderPath, "hotcodepush.json");
				// For a diff, the files the manifest names are first copied from the live package
				// into the new folder. The package's own files are then laid over them.
				HotUpdateFileUtil.copyNecessaryFilesFromCurrentPackage(diffManifestFilePath, oldUnzippedFolderPath, newUpdateFolderPath, HotUpdateFileUtil.appendPathComponent(newUpdateFolderPath, getBundleFolderName()));

				//2. 删除hotcodepush.json文件
				File manifest = new File(diffManifestFilePath);
				// The manifest is deleted before the overlay so it is not copied into the new
				// folder or counted in its hash.
				manifest.delete();
			}

			//3. 更新新解压的包覆盖到newUpdateFolderPath
			HotUpdateFileUtil.copyDirectoryContents(unzippedFolderPath, newUpdateFolderPath);
			HotUpdateFileUtil.deleteFileAtPathSilently(unzippedFolderPath);

			if (isDiffUpdate) {
				LogUtils.i("Applying diff update.");
			} else {
				LogUtils.i("Applying full update.");
			}

			String newUpdateBundlePath = HotUpdateFileUtil.appendPathComponent(newUpdateFolderPath, getBundleFolderName());
			// The subclass hook runs on the bundle path before hashing, so anything it changes is
			// part of the hashed content.
			beforeVerifyHash(newUpdateBundlePath);
			// The status advances to UNINITIALIZED_BUNDLE_PATH only after this call returns. Any
			// exception leaves the record at DOWNLOAD_SUCCESS and is wrapped below.
			HotUpdateFileUtil.verifyFolderHash(newUpdateFolderPath, newHash);
			updateDetail.setBundlePath(newUpdateFolderPath);
			updateDetail.setStatus(UpdateStatus.UNINITIALIZED_BUNDLE_PATH.value());
			mUpdateDetailDao.update(updateDetail);
		} catch (Exception e) {
			throw new IllegalStateException("install label-- " + updateDetail.getLabel() + " failed", e);
		}
	}

	/**
	 * 7 应用生效状态状态回调
	 * @return
	 */
	@Override
	public Observable<Boolean> isInitUpdateSuccess() {
		LogUtils.i(getModuleName() + " HotUpdate::isInitUpdateSuccess");
		// Called on launch to decide startup. The record of the label saved by dispatch picks
		// what, if anything, is emitted.
		UpdateDetail updateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(getCurrentPackageLabel()), Properties.Module.eq(getModuleName())).unique();
		if (updateDetail == null) {
			mBehaviorSubject.onNext(false);
		} else if (updateDetail.getUpdateStatus() == UpdateStatus.INIT_BUNDLE_PATH_SUCCESS) {
			mBehaviorSubject.onNext(true);
		} else if (updateDetail.getUpdateStatus() == UpdateStatus.START_INIT_BUNDLE_PATH
			|| updateDetail.getUpdateStatus() == UpdateStatus.BACKUP_BUNDLE_PATH_SUCCESS
			|| updateDetail.getUpdateStatus() == UpdateStatus.ROLL_BACKING) {
			//正在初始化或回滚中, 不发送结果
		} else if (updateDetail.getUpdateStatus() == UpdateStatus.UNINITIALIZED_BUNDLE_PATH) {
			//升级成功了但是没有初始化到工作目录, 需要做一次初始化
			initUpdate(updateDetail);
		} else {
			mBehaviorSubject.onNext(false);
		}
		return mBehaviorSubject;
	}

	/**
	 * Applies an installed package in persisted stages: START_INIT_BUNDLE_PATH, then a backup of
	 * the live folder, then BACKUP_BUNDLE_PATH_SUCCESS, then a swap, then
	 * INIT_BUNDLE_PATH_SUCCESS. If a process dies mid-way, rollBackUnfinishedUpdate finds the
	 * stored stage.
	 */
	@Override
	public void initUpdate(UpdateDetail updateDetail) {
		LogUtils.i(getModuleName() + " HotUpdate::initUpdate");
		updateDetail.setStatus(UpdateStatus.START_INIT_BUNDLE_PATH.value());
		mUpdateDetailDao.update(updateDetail);

		try {
			String previousLabel = updateDetail.getPreviousLabel();
			String previousBundlePath;
			// An empty previousLabel means the live folder is the shipped package. It is copied to
			// the original backup, which is what rollBack restores when no successful update
			// exists.
			if (TextUtils.isEmpty(previousLabel)) {
				HotUpdateFileUtil.deleteDirectoryAtPath(getOriginalBackupPath());
				HotUpdateFileUtil.copyDirectoryContents(getCurrentPackageFolderPath(), getOriginalBackupPath());
				previousBundlePath = getOriginalBackupPath();
			} else {
				// Otherwise the previous record's bundle folder serves as the backup. It is
				// refreshed from the live folder only when their total file sizes differ, for
				// example 10 MB against 10.2 MB.
				UpdateDetail previousUpdateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(previousLabel), Properties.Module.eq(getModuleName())).unique();
				previousBundlePath = HotUpdateFileUtil.appendPathComponent(previousUpdateDetail.getBundlePath(), getBundleFolderName());
				File previousBundlePathFile = new File(previousBundlePath);
				long totalSizeOfFilesInPreviousBundlePath = HotUpdateFileUtil.getTotalSizeOfFilesInDir(previousBundlePathFile);
				long totalSizeOfFilesInCurrentInBundlePath = HotUpdateFileUtil.getTotalSizeOfFilesInDir(new File(getCurrentPackageFolderPath()));
				if (totalSizeOfFilesInPreviousBundlePath != totalSizeOfFilesInCurrentInBundlePath) {
					HotUpdateFileUtil.deleteDirectoryAtPath(previousBundlePath);
					HotUpdateFileUtil.copyDirectoryContents(getCurrentPackageFolderPath(), previousBundlePath);
				}
			}
			// From this status on, rollBack assumes the live folder may already have been replaced
			// and restores it.
			updateDetail.setStatus(UpdateStatus.BACKUP_BUNDLE_PATH_SUCCESS.value());
			mUpdateDetailDao.update(updateDetail);

			//更新当包地址bundle目录
			HotUpdateFileUtil.deleteDirectoryAtPath(getCurrentPackageFolderPath());
			HotUpdateFileUtil.copyDirectoryContents(HotUpdateFileUtil.appendPathComponent(updateDetail.getBundlePath(), getBundleFolderName()), getCurrentPackageFolderPath());

			// Subclass hook, given the backup location and the now-updated live folder, before the
			// apply is marked successful.
			beforeInitUpdateSuccess(previousBundlePath, getCurrentPackageFolderPath());

			updateDetail.setStatus(UpdateStatus.INIT_BUNDLE_PATH_SUCCESS.value());
			mUpdateDetailDao.update(updateDetail);
			// A framework not yet running is allowed to start from the new bundle. A running one
			// only gets the restart prompt.
			if (!isFrameworkStarted()) {
				//更新框架没有启动, 启动框架
				mBehaviorSubject.onNext(true);
			} else {
				//动态启动框架, 弹窗提示重启
				LogUtils.i(getModuleName() + " HotUpdate::initUpdate !isFrameworkStarted");
				showRestartDialog(updateDetail);
			}
		} catch (Exception e) {
			// Any failure escapes as an unchecked exception. The record stays at whichever stage
			// was last stored.
			throw new IllegalStateException("init update failed!", e);
		}
	}

	public abstract void beforeInitUpdateSuccess(String previousBundlePath, String currentPackageFolderPath);

	/**
	 * 8 启动成功回调(可选)
	 */
	@Override
	public void startSuccess() {
		// The applied record is promoted to SUCCESS only from INIT_BUNDLE_PATH_SUCCESS. Only
		// SUCCESS rows are found by findValidUpdateDetail, which makes this package the fallback
		// for later rollbacks.
		LogUtils.i(getModuleName() + " HotUpdate::startSuccess");
		//当前版本的记录
		UpdateDetail updateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(getCurrentPackageLabel()),
			Properties.Module.eq(getModuleName())).unique();
		if (updateDetail == null) {
			return;
		}
		if (updateDetail.getUpdateStatus() != UpdateStatus.INIT_BUNDLE_PATH_SUCCESS) {
			return;
		}
		updateDetail.setStatus(UpdateStatus.SUCCESS.value());
		mUpdateDetailDao.update(updateDetail);

		//通知服务端, 热更成功
		ReportDeploy reportDeploy = new ReportDeploy(mAppVersion, mDeviceUUID, getDeploymentKey(), updateDetail.getLabel(),
			"DeploymentSucceeded", getDeploymentKey());
		ApiClient.getHotUpdateApi().reportDeploy(reportDeploy)
			.subscribe(s -> onDeploySucceededReported(s), e -> LogUtils.e(e));
	}

	/**
	 * 9 回滚
	 */
	@Override
	public void rollBack() {
		// Marks the current label's record FAILED and restores a good package when needed. Records
		// that are absent, already SUCCESS, or already ROLL_BACKING are left alone, which also
		// stops nested rollbacks.
		LogUtils.i(getModuleName() + " HotUpdate::rollBack");
		//当前版本的记录
		UpdateDetail updateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(getCurrentPackageLabel()), Properties.Module.eq(getModuleName())).unique();
		if (updateDetail == null || updateDetail.getUpdateStatus() == UpdateStatus.SUCCESS
			|| updateDetail.getUpdateStatus() == UpdateStatus.ROLL_BACKING) {
			return;
		}
		// The status before ROLL_BACKING decides whether the live folder was touched. Only the two
		// statuses after backup imply it may have been replaced.
		UpdateStatus lastStatus = updateDetail.getUpdateStatus();
		updateDetail.setStatus(UpdateStatus.ROLL_BACKING.value());
		mUpdateDetailDao.update(updateDetail);

		//上次有效的更新包
		String validPackageLabel = findValidPackageLabel();
		boolean restoreFailed = false;

		//应用了新bundle, 这个时候要回滚到老的bundle包
		if (lastStatus == UpdateStatus.BACKUP_BUNDLE_PATH_SUCCESS || lastStatus == UpdateStatus.INIT_BUNDLE_PATH_SUCCESS) {
			HotUpdateFileUtil.deleteDirectoryAtPath(getCurrentPackageFolderPath());
			try {
				// With no successful update, the shipped package is restored from the original
				// backup.
				if (TextUtils.isEmpty(validPackageLabel)) {
					//第一次更新的时候直接copy备份包
					LogUtils.i(getModuleName() + " HotUpdate::从原始备份路径还原");
					HotUpdateFileUtil.copyDirectoryContents(getOriginalBackupPath(), getCurrentPackageFolderPath());
				} else {
					LogUtils.i(getModuleName() + " HotUpdate::把上次有效更新包赋值到官方路径");
					//把上次有效更新包赋值到官方路径
					UpdateDetail validPackageUpdateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(validPackageLabel), Properties.Module.eq(getModuleName())).unique();
					String validBundlePath = HotUpdateFileUtil.appendPathComponent(validPackageUpdateDetail.getBundlePath(), getBundleFolderName());
					HotUpdateFileUtil.copyDirectoryContents(validBundlePath, getCurrentPackageFolderPath());
				}
			} catch (IOException e) {
				LogUtils.e(e);
				mBehaviorSubject.onNext(false);
				restoreFailed = true;
			}
		}

		// FAILED makes recordUpdateDetail skip this label on every later check.
		updateDetail.setStatus(UpdateStatus.FAILED.value());
		mUpdateDetailDao.update(updateDetail);

		// The current label is pointed back at the last good package, so the next launch looks up
		// that record.
		saveCurrentValidPackageLabel(validPackageLabel);
		if (!isFrameworkStarted() && !restoreFailed) {
			//更新框架没有启动, 启动老的框架
			mBehaviorSubject.onNext(true);
		}

		//通知服务端, 热更失败
		ReportDeploy reportDeploy = new ReportDeploy(mAppVersion, mDeviceUUID, getDeploymentKey(), updateDetail.getLabel(),
			"DeploymentFailed", getDeploymentKey());
		ApiClient.getHotUpdateApi().reportDeploy(reportDeploy)
			.subscribe(s -> onDeployFailReported(s), e -> LogUtils.e(e));
	}

	/**
	 * start
	 */
	public void start() {
		// Ignores calls while a run is in progress.
		if (updating) {
			return;
		}
		updating = true;
		// Each doOnNext runs synchronously on the IO thread in order. An exception in any step
		// skips the rest and goes to onWorkflowFailed. An empty check result completes the chain
		// without any of the steps after flatMap.
		Observable.just("").observeOn(Schedulers.io())
			.doOnNext(s -> rollBackUnfinishedUpdate(s))
			.doOnNext(s -> initFirstUpdateStep(s))
			.flatMap(s -> checkUpdateStep(s))
			.doOnNext(updateDetail -> download(updateDetail))
			.doOnNext(updateDetail -> reportDownloadSuccess(updateDetail))
			.doOnNext(updateDetail -> install(updateDetail))
			.doOnNext(updateDetail -> dispatch(updateDetail))
			.subscribe(updateDetail -> onWorkflowDone(updateDetail), e -> onWorkflowFailed(e));
	}

	/*******************************下面是类细节**********************************************************************/

	private void rollBackUnfinishedUpdate(String s) {
		// Finds an apply left at START_INIT_BUNDLE_PATH or BACKUP_BUNDLE_PATH_SUCCESS by an
		// earlier process. It rolls the apply back, then deletes the row so the same label can be
		// recorded afresh by the next check.
		UpdateDetail updateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(getCurrentPackageLabel()), Properties.Module.eq(getModuleName())).unique();
		//检测到需要回滚的更新包, 预防出现异常后更新停在初始化中的状态
		if(updateDetail != null && (updateDetail.getUpdateStatus() != UpdateStatus.SUCCESS && (updateDetail.getUpdateStatus() == UpdateStatus.START_INIT_BUNDLE_PATH
			|| updateDetail.getUpdateStatus() == UpdateStatus.BACKUP_BUNDLE_PATH_SUCCESS))) {

			rollBack();
			mUpdateDetailDao.delete(updateDetail);
		}
	}

	private void onWorkflowDone(UpdateDetail updateDetail) {
		LogUtils.i(getModuleName() + " HotUpdate:: workflow has done with label:" + updateDetail.getLabel() + ", status: " + updateDetail.getUpdateStatus().toString());
		updating = false;
	}

	private void onWorkflowFailed(Throwable e) {
		// Rollback runs before logging and before the flag is cleared, so no new run can start
		// while it restores files.
		rollBack();
		LogUtils.e(getModuleName() + " HotUpdate:: workflow failed!", e);
		updating = false;
	}

	private void initFirstUpdateStep(String s) {
		initFirstUpdateClient();
	}

	/**
	 * 1 初始化原始包
	 */
	@Override
	public void initFirstUpdateClient() {
		// Runs only when the stored version differs from the current one, including the very first
		// run, when none is stored.
		LogUtils.i(getModuleName() + " HotUpdate::initFirstUpdateClient");
		String oldVersionName = getSharedPreferencesUtils().getString(LAST_APP_VERSION, null);
		if (TextUtils.equals(oldVersionName, mAppVersion)) {
			//同一个版本不需要做初始化
			return;
		}
		//获取更新根目录
		File file = new File(getUpdateRootDirectory());
		// The root directory is wiped only if it exists, which drops backups and packages from
		// other app versions. A fresh subfolder is then created for the current version.
		if (file.exists() && file.isDirectory()) {
			//删除更新根目录
			StorageUtils.deleteDirectory(file.getAbsolutePath());
			//创建以当前版本号为子目录的更新目录
			new File(file.getAbsoluteFile(), "/" + mAppVersion).mkdirs();
		}

		// The version is stored last, so a failure above means the reset is repeated on the next
		// run.
		getSharedPreferencesUtils().putString(LAST_APP_VERSION, mAppVersion);
	}


	private Observable<UpdateDetail> checkUpdateStep(String s) {
		return checkUpdate();
	}

	/**
	 * 6 通知更新成功
	 * @param s
	 */
	private void onDeploySucceededReported(String s) {
		LogUtils.i(getModuleName() + " HotUpdate::reportDeploySuccess success");
	}

	/**
	 * 下载成功已上报
	 * @param s
	 */
	private void onDownloadReported(String s) {
		LogUtils.i(getModuleName() + " HotUpdate::reportDownloadSuccess success");
	}

	private void onDeployFailReported(String s) {
		LogUtils.i(getModuleName() + " HotUpdate::reportDeployFail success");
	}




	private String findValidPackageLabel() {
		UpdateDetail validUpdateDetail = findValidUpdateDetail();
		if (validUpdateDetail == null || TextUtils.isEmpty(validUpdateDetail.getLabel())) {
			return null;
		}
		return validUpdateDetail.getLabel();
	}

	@Deprecated
	public String findValidPackageDesc() {
		UpdateDetail validUpdateDetail = findValidUpdateDetail();
		if (validUpdateDetail == null || TextUtils.isEmpty(validUpdateDetail.getLabel())) {
			return null;
		}
		return validUpdateDetail.getDescription();
	}

	/**
	 * 优先获取当前包的hashcode, 否则获取本地有效的更新包
	 * @return
	 */
	@Override
	public String getCurrentValidPackageLabel() {
		// Returns the package hash of the current label's record for this app version when one
		// exists. Otherwise it returns the label of the newest successful record, or null.
		String currentPackageHashcode = getCurrentPackageHashcode();
		return TextUtils.isEmpty(currentPackageHashcode) ? findValidPackageLabel() : currentPackageHashcode;
	}

	private UpdateDetail findValidUpdateDetail() {
		// Newest by BinaryModifiedTime, limited to one row among SUCCESS records for this app
		// version and module.
		return mUpdateDetailDao.queryBuilder().where(Properties.AppVersion.eq(mAppVersion),
			Properties.Status.eq(UpdateStatus.SUCCESS.value()), Properties.Module.eq(getModuleName()))
			.orderDesc(Properties.BinaryModifiedTime).limit(1).build().unique();
	}

	private UpdateDetail findFirstUpdateDetail() {
		return mUpdateDetailDao.queryBuilder().where(Properties.AppVersion.eq(mAppVersion),
			Properties.Module.eq(getModuleName())).orderDesc(Properties.BinaryModifiedTime)
			.limit(1).build().unique();
	}

	//最新bundle所在包地址
	private String getDownloadPackagePath() {
		// Storage layout is filesDir/hotUpdate/<module>/<appVersion>/ with download, original,
		// unzip and one folder per package hash.
		return getUpdateVersionDirectory() + "/download";
	}

	//原生模型包地址, 第一次把bundle包拷贝到此处, 备份原生模块, 回复时直接找这里
	private String getOriginalBackupPath() {
		return getUpdateVersionDirectory() + "/original";
	}

	private String getUnzippedFolderPath() {
		return getUpdateVersionDirectory() + "/unzip";
	}

	private String getUpdateVersionDirectory() {
		return getUpdateRootDirectory() + "/" + mAppVersion;
	}

	private String getUpdateRootDirectory() {
		return ContextManager.getContext().getFilesDir().getAbsolutePath() + "/hotUpdate/" + getModuleName();
	}

	private String makeUpUpdateHashPath(String hash) {
		return getUpdateVersionDirectory() + "/" + hash;
	}

	private String getCurrentPackageHashcode() {
		String currentPackageLabel = getCurrentPackageLabel();
		UpdateDetail updateDetail = mUpdateDetailDao.queryBuilder().where(Properties.Label.eq(currentPackageLabel),
			Properties.AppVersion.eq(mAppVersion), Properties.Module.eq(getModuleName())).unique();
		if (updateDetail == null) {
			return null;
		}
		return updateDetail.getPackageHash();
	}

	private String getCurrentPackageLabel() {
		// An empty string means no hot-update label has been applied.
		return getSharedPreferencesUtils().getString(CURRENT_PACKAGE_LABEL, "");
	}

	@Deprecated
	public void revert() {
		// deleteAll clears every row in the table, for all modules, not only this one.
		mUpdateDetailDao.deleteAll();
		saveCurrentValidPackageLabel("");
		CacheStore cacheStore = new CacheStore(ContextManager.getContext(), "crn_info");
		cacheStore.putBoolean("INIT_ASSETS_SUCCESS" + mAppVersion, false);
		// Removes all stored packages and backups for this module, and the live package folder as
		// well.
		HotUpdateFileUtil.deleteDirectoryAtPath(getUpdateRootDirectory());
		HotUpdateFileUtil.deleteDirectoryAtPath(getCurrentPackageFolderPath());
	}

	@Override
	public void saveCurrentValidPackageLabel(String label) {
		// Written by dispatch before applying and by rollBack afterwards. Every lookup of the
		// current record reads this value.
		getSharedPreferencesUtils().putString(CURRENT_PACKAGE_LABEL, label);
	}

	private CacheStore getSharedPreferencesUtils() {
		// Created lazily, with one store per module name, and kept for the life of this object.
		if (mSharedPreferencesUtils == null) {
			mSharedPreferencesUtils = new CacheStore(ContextManager.getContext(), "hot_update_" + getModuleName());
		}
		return mSharedPreferencesUtils;
	}

	/**
	 * The deployment key, sent with every check and report.
	 */
	@NonNull
	public abstract String getDeploymentKey();

	/**
	 * The folder the framework loads from. This code reads, hashes, deletes and overwrites it.
	 */
	@NonNull
	public abstract String getCurrentPackageFolderPath();

	public abstract void restartFramework();

	/**
	 * Consulted by dispatch, initUpdate and rollBack to choose between starting now and prompting
	 * for a restart.
	 */
	public abstract boolean isFrameworkStarted();

	public abstract void showRestartDialog(UpdateDetail updateDetail);

	@NonNull
	public abstract String getModuleName();

	public abstract void beforeVerifyHash(String hashPath);

	/**
	 * The name of the bundle folder. It is appended under each stored package folder to find the
	 * files copied into the live folder.
	 */
	public abstract String getBundleFolderName();
}
