// Stand-in for the Google Mobile Ads AdSize: a banner size in dp, the height from the plain banner rule.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

	private final int widthDp;
	private final int heightDp;

	public AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}

	// 50 dp below 468 dp of width, 60 dp below 728 dp, else 90 dp.
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
		int heightDp = widthDp < 468 ? 50 : widthDp < 728 ? 60 : 90;
		return new AdSize(widthDp, heightDp);
	}

	public int getHeightInPixels(Context context) {
		return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
	}
}
