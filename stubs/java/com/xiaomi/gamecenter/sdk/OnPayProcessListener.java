package com.xiaomi.gamecenter.sdk;

/** Stand-in for the channel's billing callback. */
public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
