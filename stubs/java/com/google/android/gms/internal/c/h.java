package com.google.android.gms.internal.c;

/** Stand-in for the measurement service's client: keeps what it was initialized with. */
final class h implements i {
    com.google.android.gms.a.b a;
    k b;
    long c;

    @Override
    public void a(com.google.android.gms.a.b context, k params, long timestamp) {
        this.a = context;
        this.b = params;
        this.c = timestamp;
    }
}
