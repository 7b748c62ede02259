/*
 * Builds a signal collector for the given app and test device, then blocks the calling thread
 * until its queue yields a signal or the wait ends, falling back to the collector's default
 * signal.
 */
package com.google.android.gms.gass;

import android.content.Context;

import vendor.ads.signals.client.tasks.SignalCollector;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzbs;

import java.util.concurrent.TimeUnit;

@ShowFirstParty
public final class zzc {

  /** Waits up to five seconds for the collected signal, else returns the default one. */
  public static zzbs.zza zzj(
      Context context, String appId, String testDeviceId) {

    SignalCollector signalCollector =
        new SignalCollector(context, appId, testDeviceId);
    zzbs.zza signal = null;

    try {
      signal = signalCollector.signalQueue.poll(5000L, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
    }

    // An interrupt is swallowed and leaves signal null, so an interrupted wait also ends in the
    // default signal.
    return signal == null ? SignalCollector.defaultSignal() : signal;
  }
}
