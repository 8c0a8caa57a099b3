package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the channel SDK's app registration: the id and key the game signs in with. */
public class MiAppInfo {
	private String appId;
	private String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppId() {
		return appId;
	}
}
