package com.google.android.gms.a;

/** Stand-in for the Play services object wrapper: hands an object across to the service. */
public final class b {
    public final Object a;

    private b(Object a) {
        this.a = a;
    }

    public static b a(Object object) {
        return new b(object);
    }
}
