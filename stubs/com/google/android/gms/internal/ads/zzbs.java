// Stand-in for the ads signal holder zzbs; its zza is one collected signal.
package com.google.android.gms.internal.ads;

public final class zzbs {

	private zzbs() {
	}

	public static final class zza {

		public final String packageName;
		public final String appId;
		public final long collectedAt;

		public zza(String packageName, String appId, long collectedAt) {
			this.packageName = packageName;
			this.appId = appId;
			this.collectedAt = collectedAt;
		}
	}
}
