/*
 * Creates a signal fetcher from the context, formats, ad request and logger, then blocks on its
 * response queue. An interrupt first logs event 2009 with the exception; event 3004 is then logged
 * whether the wait succeeded, timed out or was interrupted.
 */
package com.google.android.gms.gass;

import android.content.Context;

import vendor.ads.signals.client.tasks.SignalFetcher;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.gass.internal.zzo;

import java.util.concurrent.TimeUnit;

@ShowFirstParty
public final class zzd {

  /** Waits up to fifty seconds for the response, logging the outcome, else returns the default one. */
  public static zzo zza(
      Context context,
      int timeout,
      String formats,
      String adRequest,
      String signal,
      AdShield2Logger logger) {
    SignalFetcher fetcher = new SignalFetcher(context, formats, adRequest, logger);
    zzo gassResponse = null;
    try {
      gassResponse = fetcher.responseQueue.poll(50000L, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      fetcher.logEvent(2009, fetcher.session, e);
    }
    // Reached after both a normal poll and an interrupt, so this event is logged once per call.
    fetcher.logEvent(3004, fetcher.session, null);
    return gassResponse == null ? SignalFetcher.defaultResponse() : gassResponse;
  }
}
