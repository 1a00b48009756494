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
    private final m g;
    private final Context c;
    private final String d;
    private final String e;
    private final Bundle f;

    /**
     * Holds everything the connect step needs; the bound m supplies the client field, log tag and
     * error handler.
     */
    n(m owner, Context context, String packageName, String callerTag, Bundle extras) {
        owner.super();
        this.g = owner;
        this.c = context;
        this.d = packageName;
        this.e = callerTag;
        this.f = extras;
    }

    @Override
    public final void b() {
        try {
            // Reset before connecting so each attempt starts with an empty map.
            this.g.g = new HashMap<>();

            this.g.j = this.g.a(this.c);
            if (null == this.g.j) {
                Log.w(this.g.e, "Failed to connect to measurement client.");
                return;
            }

            String appId;
            String gmpAppId;
            String logTag;
            // The log tag, app id and gmp app id are all set or all null together, depending on
            // m.b.
            if (m.b(this.d, this.e)) {
                gmpAppId = this.e;
                appId = this.d;
                logTag = this.g.e;
            } else {
                logTag = null;
                appId = null;
                gmpAppId = null;
            }
            int currentServiceVersion = m.access$1000(this.c);
            int functionVersion = m.access$1200(this.c);
            // True when the function version is older than the service version; the larger of the
            // two is sent.
            boolean hasVersionMismatch = functionVersion < currentServiceVersion;

            k params = new k(13001L, Math.max(currentServiceVersion, functionVersion), hasVersionMismatch, logTag, appId, gmpAppId, this.f);

            this.g.j.a(com.google.android.gms.a.b.a(this.c), params, this.a);
        } catch (RemoteException e) {
            // A remote failure goes to the owner's handler instead of propagating.
            this.g.a(e, true, false);
        }
    }
}
