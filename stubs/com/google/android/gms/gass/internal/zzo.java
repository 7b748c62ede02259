// Stand-in for the gass response zzo: the answer a SignalFetcher hands back.
package com.google.android.gms.gass.internal;

public final class zzo {

	public final String formats;
	public final String adRequest;

	public zzo(String formats, String adRequest) {
		this.formats = formats;
		this.adRequest = adRequest;
	}
}
