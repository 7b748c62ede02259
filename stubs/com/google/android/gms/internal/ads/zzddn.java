// Stand-in for the ads event zzddn: an event type for a package, with its zzddh detail.
package com.google.android.gms.internal.ads;

public final class zzddn {

	public enum zza {
		BLOCKED_IMPRESSION
	}

	public final String packageName;
	public final zza type;
	public final zzddh detail;

	private zzddn(String packageName, zza type, zzddh detail) {
		this.packageName = packageName;
		this.type = type;
		this.detail = detail;
	}

	public static Builder zzaqn() {
		return new Builder();
	}

	public static final class Builder {

		private String packageName;
		private zza type;
		private zzddh detail;

		public Builder zzgt(String packageName) {
			this.packageName = packageName;
			return this;
		}

		public Builder zzb(zza type) {
			this.type = type;
			return this;
		}

		public Builder zza(zzddh.Builder detail) {
			this.detail = detail.build();
			return this;
		}

		public zzddn zzbaf() {
			return new zzddn(packageName, type, detail);
		}
	}

	@Override
	public String toString() {
		return type + " from " + packageName + ": " + detail;
	}
}
