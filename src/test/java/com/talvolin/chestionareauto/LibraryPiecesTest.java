/*
 * Exercises several library listener and helper classes in isolation under Robolectric, checking
 * only their observable effects. The first test attaches three listeners to a real ValueAnimator
 * that drives a CircularRevealFrameLayout and a View counting its invalidate calls. The second
 * calls the gass signal and response helpers on the test thread and sets that thread's interrupt
 * flag to force their fallback paths. It then reads the one event recorded in EventSender.
 */
package com.talvolin.chestionareauto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import c.c.b.b.i.a_2;
import c.c.b.b.i.b_2;
import c.c.b.b.i.c_2;

import com.google.android.gms.gass.AdShield2Logger;
import com.google.android.gms.gass.internal.zzo;
import com.google.android.gms.gass.zzc;
import com.google.android.gms.gass.zzd;
import com.google.android.gms.gass.zzf;
import com.google.android.gms.internal.ads.zzbs;
import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;
import com.google.android.material.circularreveal.CircularRevealFrameLayout;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.transformation.FabTransformationBehavior;
import com.google.android.material.transformation.FabTransformationSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vendor.ads.signals.client.tasks.EventSender;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

	// The FabTransformationBehavior listeners, run by real animators on material's reveal widget:
	// a_2 redraws the view every frame, b_2 shows the overlay while running and clears it at the end,
	// c_2 leaves the widget unclipped at the end.
	@Test
	public void fabTransformationListenersDriveRevealWidget() {
		Context context = RuntimeEnvironment.getApplication();
		FabTransformationBehavior behavior = new FabTransformationSheetBehavior();
		// An array, so the anonymous View can change the count.
		final int[] invalidations = {0};
		View view = new View(context) {
			@Override
			public void invalidate() {
				invalidations[0]++;
			}
		};
		CircularRevealFrameLayout widget = new CircularRevealFrameLayout(context);
		// Laid out at 100 by 100, with the reveal centre at 50, 50, so each corner is hypot(50,
		// 50), about 70.71, away.
		widget.layout(0, 0, 100, 100);
		widget.setRevealInfo(new CircularRevealWidget.RevealInfo(50, 50, 10));
		ColorDrawable overlay = new ColorDrawable(0xff3366cc);

		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
		animator.addUpdateListener(new a_2(behavior, view));
		animator.addListener(new b_2(behavior, widget, overlay));
		animator.addListener(new c_2(behavior, widget));
		assertNull(widget.getCircularRevealOverlayDrawable());
		// The start callbacks run within start(), so the overlay is already set and the radius is
		// still 10 before any frame.
		animator.start();
		assertSame(overlay, widget.getCircularRevealOverlayDrawable());
		assertEquals(10f, widget.getRevealInfo().radius, 0.001f);
		// One simulated second is past the 300 ms duration, so the end callbacks have run.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertFalse(animator.isRunning());
		assertTrue(invalidations[0] > 1);
		assertNull(widget.getCircularRevealOverlayDrawable());
		// an unclipped widget reports the radius that reaches its furthest corner
		assertEquals((float) Math.hypot(50, 50), widget.getRevealInfo().radius, 0.001f);
	}

	// zzc hands back the collected signal, or the default one when the wait is cut short; zzd hands
	// back the fetched response and logs 3004, or on an interrupt logs 2009 then 3004 and hands back the
	// default; zzf sends a blocked-impression event for the given package on the given looper.
	@Test
	public void gassSignalFetchAndBlockedImpression() {
		Context context = RuntimeEnvironment.getApplication();
		zzbs.zza signal = zzc.zzj(context, "app-id", "device");
		assertEquals(context.getPackageName(), signal.packageName);
		assertEquals("app-id", signal.appId);
		Thread.currentThread().interrupt();
		assertEquals("", zzc.zzj(context, "app-id", "device").appId);

		// Keeps only the event codes, in the order they arrive, so the list can be compared as a
		// whole.
		final List<Integer> events = new ArrayList<>();
		AdShield2Logger logger = new AdShield2Logger() {
			@Override
			public void logEvent(int eventCode, long durationMs, Exception exception) {
				events.add(eventCode);
			}
		};
		// The formats and request strings come back in the response unchanged.
		zzo response = zzd.zza(context, 0, "banner", "request", "signal", logger);
		assertEquals("banner", response.formats);
		assertEquals("request", response.adRequest);
		assertEquals(List.of(3004), events);
		events.clear();
		Thread.currentThread().interrupt();
		assertEquals("", zzd.zza(context, 0, "banner", "request", "signal", logger).formats);
		assertEquals(List.of(2009, 3004), events);
		// The interrupt path must leave the flag cleared, or later code on this thread would still
		// see it.
		assertFalse(Thread.interrupted());

		// sentEvents is a static list, so it is cleared before this test's event is counted.
		EventSender.sentEvents.clear();
		new zzf(context, Looper.getMainLooper()).zzgq("com.example.other");
		// zzgq's event is in the list only after the main looper has drained.
		ShadowLooper.idleMainLooper();
		assertEquals(1, EventSender.sentEvents.size());
		zzddn event = EventSender.sentEvents.get(0);
		assertEquals(context.getPackageName(), event.packageName);
		assertEquals(zzddn.zza.BLOCKED_IMPRESSION, event.type);
		assertEquals("com.example.other", event.detail.blockedPackage);
		assertEquals(zzddh.zza.BLOCKED_REASON_BACKGROUND, event.detail.reason);
	}
}
