package com.xiaomi.gamecenter.sdk;

/** Stand-in for the channel's exit callback. */
public interface OnExitListner {
	void onExit(int code);
}
