// Stand-in for the Play services ShowFirstParty marker annotation; it has no effect.
package com.google.android.gms.common.internal;

public @interface ShowFirstParty {
}
