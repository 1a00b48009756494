package com.google.android.gms.internal.c;

import android.os.Bundle;

/**
 * Stand-in for the measurement library's init parameters: the client's version, the service's,
 * the version mismatch flag, the log tag, the app id, the caller tag and the extras.
 */
final class k {
    final long a;
    final long b;
    final boolean c;
    final String d;
    final String e;
    final String f;
    final Bundle g;

    k(long a, long b, boolean c, String d, String e, String f, Bundle g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
