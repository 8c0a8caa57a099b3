package com.miui.zeus.mimo.sdk.ad;

/** Stand-in for one ad placement of the ad SDK. */
public interface IAdWorker {
	void load(String positionId);

	void loadAndShow(String positionId);

	boolean isReady();

	void show();

	void recycle();
}
