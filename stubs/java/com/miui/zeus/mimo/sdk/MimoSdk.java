package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the channel's ad SDK set-up: it only logs what it is given. */
public class MimoSdk {
	public static void init(Context context, String appId, String appKey, String appToken) {
		Log.i("MimoSdk", "init " + appId);
	}
}
