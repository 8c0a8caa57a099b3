package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

/**
 * Stand-in for the channel's sign-in, billing and exit service. It signs in any app that was
 * initialised, never takes money (every payment answers -18003, failed) and confirms exit (10001).
 */
public class MiCommplatform {
	protected static MiCommplatform instance = new MiCommplatform();
	private static MiAppInfo appInfo;

	protected MiCommplatform() {
	}

	public static void Init(Context context, MiAppInfo info) {
		appInfo = info;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		if (appInfo == null) {
			listener.finishLoginProcess(-102, null);
			return;
		}
		listener.finishLoginProcess(0, new MiAccountInfo(appInfo.getAppId() + "-" + UUID.randomUUID()));
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(-18003);
	}

	public void miAppExit(Activity activity, OnExitListner listener) {
		listener.onExit(10001);
	}
}
