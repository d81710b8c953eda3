/*
 * Checks a server for a newer app version and, if the user agrees, downloads the APK with
 * DownloadManager and installs it. checkUpdate shows a wait dialog and sends a GET.
 * mCheckUpdateHandle stores the server version and calls onFinishCheck, which closes the dialog
 * and then either offers the update or, when isAuto is true, shows an up-to-date toast. Confirming
 * deletes the old file, queues the download and registers receiver, whose checkStatus installs the
 * file only if its signatures match the running app's. checkUpdate creates mWaitDialog, and both
 * callbacks read it.
 */
package com.selbedex.app.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.dd121.community.R;
import com.selbedex.app.AppConfig;
import com.selbedex.app.AppContext;
import com.selbedex.app.api.ApiHttpClient;
import com.selbedex.app.base.BaseApplication;
import com.selbedex.app.ui.dialog.CommonDialog;
import com.selbedex.app.ui.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

public class DownloadUtil {

	private Context mContext;
	private DownloadManager downloadManager;
	/**
	 * Id returned by enqueue; checkStatus queries only this download.
	 */
	private long downloadId;

	/**
	 * Set from the check response; haveNewVersion and the update dialog's message both read it.
	 */
	private String mPltVerName;// 服务器上的新版本号
	private final String selectUpdateApkUrl = "http://www.update.example/androidapp/community/version";// 查询apk是否需要更新接口
	private final String downloadApkUrl = "http://www.update.example/androidapp/community/community.apk";// 最新apk下载地址
	/**
	 * The same location that setDestinationInExternalPublicDir in downloadAPK writes to, so
	 * deleteAPK and installAPK work on the downloaded file.
	 */
	private final String apkFilePath = Environment.getExternalStorageDirectory() + "/ExampleCommunity/community.apk";// apk安装目录
	private CommonDialog mWaitDialog;
	/**
	 * When true, an up-to-date result shows a toast; when false, that result shows nothing.
	 */
	private boolean mIsAuto;

	public DownloadUtil(Context context, boolean isAuto) {
		mContext = context;
		mIsAuto = isAuto;
	}

	/**
	 * The trimmed names are compared part by part, numbers by value. "1.9.0" against "1.10.0"
	 * gives a negative result and counts as newer.
	 */
	private boolean haveNewVersion() {
		boolean haveNew = false;
		String curVerName = TDevice.getVersionName().trim();
		int result = compareVersionName(curVerName, mPltVerName);
		LogUtils.d("DownloadUtil.clazz-->>>haveNewVersion curVerName " + curVerName + ";mPltVerName:" + mPltVerName
				+ "; result:" + result);
		if (result < 0) {
			haveNew = true;
		}
		return haveNew;
	}

	/**
	 * Splits on dots and compares part by part: two all-digit parts by number, otherwise by
	 * String.compareTo, so "2.0.beta" ranks below "2.0.rc". If every shared part matches, the one
	 * with more parts is newer: "1.2" against "1.2.1" returns 2 minus 3, which is -1.
	 */
	private static int compareVersionName(String curVerName, String pltVerName) {
		String[] cur = curVerName.split("\\.");
		String[] plt = pltVerName.split("\\.");
		for (int i = 0; i < Math.min(cur.length, plt.length); i++) {
			int result = cur[i].matches("\\d+") && plt[i].matches("\\d+")
					? Integer.compare(Integer.parseInt(cur[i]), Integer.parseInt(plt[i])) : cur[i].compareTo(plt[i]);
			if (result != 0) {
				return result;
			}
		}
		return cur.length - plt.length;
	}

	private AsyncHttpResponseHandler mCheckUpdateHandle = new AsyncHttpResponseHandler() { // 版本查询回调接口
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			LogUtils.i("DownloadUtil.clazz->mCheckUpdateHandle->check version Failure");
			showFailDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// The version is the text after the first '+', up to any second '+', trimmed; a body
			// "v+2.1.0" gives "2.1.0".
			String[] strArray = new String(responseBody).split("[+]");
			mPltVerName = strArray[1].trim();
			LogUtils.i("DownloadUtil.clazz->mCheckUpdateHandle->new versionName:" + mPltVerName);
			onFinishCheck(mIsAuto);
		}
	};

	public void checkUpdate() {
		// An existing mWaitDialog is not shown again, so on a repeated check showFailDialog, which
		// needs the dialog on screen, shows nothing.
		if (mWaitDialog == null) {
			showCheckAppWaitDialog();
		}
		ApiHttpClient.get(selectUpdateApkUrl, mCheckUpdateHandle);
	}

	private void onFinishCheck(boolean isAuto) {
		if (mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
		}
		if (haveNewVersion()) {
			showUpdateInfo();
		} else if(isAuto){
			showLatestDialog();
		}
	}

	private void showCheckAppWaitDialog() {
		if (mWaitDialog == null) {
			mWaitDialog = LoadingDialog.getProgressDialog(mContext, mContext.getString(R.string.check_new_version));
		}
		mWaitDialog.show();
	}

	private void showUpdateInfo() {
		CommonDialog updateDialog = new CommonDialog(mContext);
		updateDialog.setTitle(R.string.version_update);
		updateDialog.setMessage(BaseApplication.context().getString(R.string.new_version_update, mPltVerName));
		updateDialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removes any earlier APK before queuing the download to the same path, and sets
				// the shared AppConfig.isDownloading flag.
				deleteAPK();
				downloadAPK(downloadApkUrl);
				AppConfig.isDownloading = true;
				dialog.dismiss();
			}
		});
		updateDialog.setNegativeButton(R.string.cancel, null);
		// Not cancelable, so only its two buttons close the dialog.
		updateDialog.setCancelable(false);
		updateDialog.show();
	}

	private void showLatestDialog() {
		BaseApplication.showToastShortInCenter(R.string.latest_app_version);
	}

	private void showFailDialog() {
		// The failure dialog appears only while the wait dialog is still up; otherwise a failed
		// check shows nothing.
		if (mWaitDialog.isShowing()) {
			mWaitDialog.dismiss();
			LoadingDialog.getMessageDialog(mContext, R.string.failed_get_app_version).show();
		}
	}

	private void downloadAPK(String url) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Roaming is not allowed; the download shows a notification while it runs and is listed in
		// the system Downloads view.
		request.setAllowedOverRoaming(false);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setTitle("Community");
		request.setDescription(BaseApplication.context().getString(R.string.download_update));
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir("ExampleCommunity", "community.apk");
		downloadManager = (DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue returns at once; completion arrives later through the ACTION_DOWNLOAD_COMPLETE
		// broadcast that receiver handles.
		downloadId = downloadManager.enqueue(request);
		// The receiver is unregistered on STATUS_SUCCESSFUL and STATUS_FAILED. Every other status
		// just logs and leaves it registered.
		AppContext.context().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.i("DownloadUtil.clazz->receiver()->onReceive");
			checkStatus();
		}
	};

	private void checkStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		// If no row matches downloadId, no status is handled and the cursor is simply closed.
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				LogUtils.i("DownloadUtil.clazz->checkStatus()->STATUS_PAUSED");
				break;
			case DownloadManager.STATUS_PENDING:
				LogUtils.i("DownloadUtil.clazz->checkStatus()->STATUS_PENDING");
				break;
			case DownloadManager.STATUS_RUNNING:// 正在下载
				LogUtils.i("DownloadUtil.clazz->checkStatus()->STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:// 完成
				LogUtils.i("DownloadUtil.clazz->checkStatus()->STATUS_SUCCESSFUL");
				// Stores today's Calendar day of the week, 1 for Sunday through 7 for Saturday, as
				// UPDATE_TIME in dd_configs.
				AppContext.mAppConfig.setConfigValue("dd_configs", "UPDATE_TIME",
						Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
				installAPK();
				AppContext.context().unregisterReceiver(receiver);
				break;
			case DownloadManager.STATUS_FAILED:
				LogUtils.i("DownloadUtil.clazz->checkStatus()->STATUS_FAILED");
				AppContext.context().unregisterReceiver(receiver);
				break;
			}
		}
		c.close();
	}

	private void installAPK() {
		File apkFile = new File(apkFilePath);
		// A missing file or a signature mismatch installs nothing; only the mismatch is logged.
		if (apkFile.exists()) {
			if (!hasSameSignature(apkFile)) {
				LogUtils.i("DownloadUtil.clazz->installAPK()->signature mismatch");
				return;
			}
			TDevice.installAPK(mContext, apkFile);
		}
	}

	private boolean hasSameSignature(File apkFile) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// The archive must parse, carry signatures and have this app's package name; if any of
			// these fails, or anything throws, the result is false.
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| !mContext.getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			// Compared as sets, so order does not matter, but every signature must appear on both
			// sides.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	private void deleteAPK() {
		File apkFile = new File(apkFilePath);
		if (apkFile.exists()) {
			apkFile.delete();
		}
	}
}
