/*
 * Sets up the Mi game-center platform and the Mimo ad SDK when the application starts. The current
 * process name is found by matching this process id against the running processes. Setup runs only
 * when that name equals the package name, so other processes of the same app skip it.
 */
package com.alnelia.huanzhuang;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MyApplication extends Application {

	// 小米 appId、appKey、token
	private final static String APP_ID = "YOUR_MI_APP_ID";
	private final static String APP_KEY = "fake_app_key";
	private final static String APP_TOKEN = "fake_app_token";
	
	/**
	 * Shared, set only in onCreate; it stays null in any process that skips SDK setup.
	 */
	public static MiAppInfo appInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		if (getApplicationInfo().packageName.equals(getCurProcessName(this))) {

			// 小米
			appInfo = new MiAppInfo();
			appInfo.setAppId(APP_ID); // 与平台一致的AppId
			appInfo.setAppKey("YOUR_MI_APP_KEY"); // 与平台一致的AppKey
			MiCommplatform.Init(this, appInfo);

			MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN);
		}
	}

	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid)
				return appProcess.processName;
		}
		return null;
	}
}
