package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng's game analytics set-up: it logs the call. */
public class UMGameAgent {
	public static void init(Context context) {
		Log.i("UMGameAgent", "init " + context.getPackageName());
	}
}
