// Stand-in for the Google Mobile Ads AdListener: load callbacks of an AdView or InterstitialAd.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
