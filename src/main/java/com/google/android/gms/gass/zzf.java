/*
 * Holds a context and looper and uses them to report a blocked impression. It builds an event
 * carrying this app's own package name, the blocked-impression type and a detail record naming the
 * given package with the background reason. It then hands that event to an event sender bound to
 * the same looper.
 */
package com.google.android.gms.gass;

import android.content.Context;
import android.os.Looper;

import vendor.ads.signals.client.tasks.EventSender;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.internal.ads.zzddh;
import com.google.android.gms.internal.ads.zzddn;

@ShowFirstParty
public final class zzf {

  public final Context context;

  /**
   * Passed to each EventSender created by zzgq.
   */
  public final Looper looper;

  public zzf(Context context, Looper looper) {
    this.context = context;
    this.looper = looper;
  }

  /** Sends a blocked-impression event with the background block reason. */
  public final void zzgq(String packageName) {
    zzddn event =
        (zzddn)
            zzddn.zzaqn()
                .zzgt(context.getPackageName())
                .zzb(zzddn.zza.BLOCKED_IMPRESSION)
                .zza(
                    zzddh.zzaqk()
                        .zzgs(packageName)
                        .zzb(zzddh.zza.BLOCKED_REASON_BACKGROUND))
                .zzbaf();
    new EventSender(
            context,
            looper,
            event)
        .send();
  }
}
