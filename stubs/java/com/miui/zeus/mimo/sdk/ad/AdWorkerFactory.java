package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the ad SDK's placements. Nothing is fetched or drawn: a worker that loads becomes
 * ready, showing a ready ad reports it presented, and recycling makes it not ready.
 */
public class AdWorkerFactory {

	public static IAdWorker getAdWorker(Context context, ViewGroup container, final MimoAdListener listener, AdType type) {
		return new IAdWorker() {
			private boolean ready;

			public void load(String positionId) {
				ready = true;
				listener.onAdLoaded(1);
			}

			public void loadAndShow(String positionId) {
				load(positionId);
				show();
			}

			public boolean isReady() {
				return ready;
			}

			public void show() {
				if (ready) {
					listener.onAdPresent();
				} else {
					listener.onAdFailed("not loaded");
				}
			}

			public void recycle() {
				ready = false;
			}
		};
	}
}
