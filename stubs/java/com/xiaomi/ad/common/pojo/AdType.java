package com.xiaomi.ad.common.pojo;

/** Stand-in for the ad SDK's kinds of ad. */
public enum AdType {
	AD_INTERSTITIAL,
	AD_BANNER
}
