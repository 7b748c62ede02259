// Stand-in for the ads signal fetcher: answers on a background thread with no server, putting the
// response on responseQueue, and logs its events to the given logger.
package vendor.ads.signals.client.tasks;

import android.content.Context;

import com.google.android.gms.gass.AdShield2Logger;
import com.google.android.gms.gass.internal.zzo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class SignalFetcher {

	public final BlockingQueue<zzo> responseQueue = new LinkedBlockingQueue<>();
	// Start time in ms; logEvent reports the time since.
	public final long session = System.currentTimeMillis();
	private final AdShield2Logger logger;

	public SignalFetcher(Context context, final String formats, final String adRequest, AdShield2Logger logger) {
		this.logger = logger;
		new Thread(new Runnable() {
			@Override
			public void run() {
				responseQueue.offer(new zzo(formats, adRequest));
			}
		}).start();
	}

	public void logEvent(int eventCode, long session, Exception exception) {
		if (logger != null) {
			logger.logEvent(eventCode, System.currentTimeMillis() - session, exception);
		}
	}

	public static zzo defaultResponse() {
		return new zzo("", "");
	}
}
