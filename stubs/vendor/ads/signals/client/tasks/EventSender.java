// Stand-in for the ads event sender: nothing goes to any network; the event is logged on the
// given looper and kept in sentEvents.
package vendor.ads.signals.client.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.zzddn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventSender {

	public static final List<zzddn> sentEvents = new CopyOnWriteArrayList<>();

	private final Looper looper;
	private final zzddn event;

	public EventSender(Context context, Looper looper, zzddn event) {
		this.looper = looper;
		this.event = event;
	}

	public void send() {
		new Handler(looper).post(new Runnable() {
			@Override
			public void run() {
				sentEvents.add(event);
				Log.d("EventSender", "event " + event);
			}
		});
	}
}
