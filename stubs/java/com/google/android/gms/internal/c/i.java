package com.google.android.gms.internal.c;

import android.os.RemoteException;

/** Stand-in for the measurement service's client interface. */
interface i {
    void a(com.google.android.gms.a.b context, k params, long timestamp) throws RemoteException;
}
