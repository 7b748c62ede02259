// Stand-in for the ads event detail zzddh: the blocked package and why it was blocked.
package com.google.android.gms.internal.ads;

public final class zzddh {

	public enum zza {
		BLOCKED_REASON_BACKGROUND
	}

	public final String blockedPackage;
	public final zza reason;

	private zzddh(String blockedPackage, zza reason) {
		this.blockedPackage = blockedPackage;
		this.reason = reason;
	}

	public static Builder zzaqk() {
		return new Builder();
	}

	public static final class Builder {

		private String blockedPackage;
		private zza reason;

		public Builder zzgs(String blockedPackage) {
			this.blockedPackage = blockedPackage;
			return this;
		}

		public Builder zzb(zza reason) {
			this.reason = reason;
			return this;
		}

		public zzddh build() {
			return new zzddh(blockedPackage, reason);
		}
	}

	@Override
	public String toString() {
		return reason + " " + blockedPackage;
	}
}
