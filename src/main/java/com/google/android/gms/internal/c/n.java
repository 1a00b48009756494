/*
 * Runs a one-shot task on an owning m instance: it resets the owner's g map, asks owner.a(context)
 * for owner.j, and stops with a warning if that is null. Otherwise it builds a k object from the
 * package name, caller tag, extras and two version numbers read from the context. It then passes
 * that object and the inherited a field to owner.j.a. A RemoteException from any step is passed to
 * owner.a(e, true, false).
 */
package com.google.android.gms.internal.c;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;

/**
 * 连接task
 *
 */
final class n extends m.b {
    private final m owner;
    private final Context context;
    private final String packageName;
    private final String callerTag;
    private final Bundle extras;

    n(m owner, Context context, String packageName, String callerTag, Bundle extras) {
        // m.b is an inner class of m, so its constructor needs the enclosing instance, which is
        // supplied through this qualified super call.
        owner.super();
        this.owner = owner;
        this.context = context;
        this.packageName = packageName;
        this.callerTag = callerTag;
        this.extras = extras;
    }

    @Override
    public final void b() {
        try {
            this.owner.g = new HashMap<>();

            this.owner.j = this.owner.a(this.context);
            if (null == this.owner.j) {
                Log.w(this.owner.e, "Failed to connect to measurement client.");
                return;
            }

            String appId;
            String gmpAppId;
            String logTag;
            // The package name, caller tag and owner's tag are passed on only when m.b accepts the
            // pair; otherwise all three go to k as null.
            if (m.b(this.packageName, this.callerTag)) {
                gmpAppId = this.callerTag;
                appId = this.packageName;
                logTag = this.owner.e;
            } else {
                logTag = null;
                appId = null;
                gmpAppId = null;
            }
            int currentServiceVersion = m.access$1000(this.context);
            int functionVersion = m.access$1200(this.context);
            // For example, a current version of 12 and a function version of 10 give a mismatch
            // flag of true, and k receives 12 as the larger value.
            boolean hasVersionMismatch = functionVersion < currentServiceVersion;

            k params = new k(13001L, Math.max(currentServiceVersion, functionVersion), hasVersionMismatch, logTag, appId, gmpAppId, this.extras);

            this.owner.j.a(com.google.android.gms.a.b.a(this.context), params, this.a);
        } catch (RemoteException e) {
            this.owner.a(e, true, false);
        }
    }
}
