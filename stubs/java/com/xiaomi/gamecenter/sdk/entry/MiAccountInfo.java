package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the signed-in account that the channel SDK hands back. */
public class MiAccountInfo {
	private final String sessionId;

	public MiAccountInfo(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionId() {
		return sessionId;
	}
}
