// Stand-in for the ads signal collector: collects a small signal from the context on a background
// thread, with no server, and puts it on signalQueue.
package vendor.ads.signals.client.tasks;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbs;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SignalCollector {

	public final BlockingQueue<zzbs.zza> signalQueue = new LinkedBlockingQueue<>();

	public SignalCollector(final Context context, final String appId, final String testDeviceId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				signalQueue.offer(new zzbs.zza(context.getPackageName(), appId, System.currentTimeMillis()));
			}
		}).start();
	}

	public static zzbs.zza defaultSignal() {
		return new zzbs.zza("", "", 0L);
	}
}
