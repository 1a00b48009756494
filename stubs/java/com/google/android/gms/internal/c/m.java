package com.google.android.gms.internal.c;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the measurement library's client owner, whose service runs inside Google Play
 * services on the device. The client and the versions come from the device as Android reports
 * them: the service's package and version, and the app's meta-data for the function's version.
 * Made, it runs its connect task n at once.
 */
public class m {
    static final String SERVICE_PACKAGE = "com.google.android.gms";
    static final String FUNCTION_VERSION = "com.google.android.gms.version";
    Map<String, Object> g;
    i j;
    final String e = "Measurement";

    public m(Context context, String packageName, String callerTag, Bundle extras) {
        new n(this, context, packageName, callerTag, extras).run();
    }

    /** The client, or null when the measurement service is not on the device. */
    i a(Context context) {
        return access$1000(context) > 0 ? new h() : null;
    }

    static boolean b(String packageName, String callerTag) {
        return packageName != null && callerTag != null;
    }

    /** The service's version: that of its package on the device, 0 when it is missing. */
    static int access$1000(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    /** The function's version, from the app's meta-data. */
    static int access$1200(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? 0 : metaData.getInt(FUNCTION_VERSION);
        } catch (PackageManager.NameNotFoundException ex) {
            return 0;
        }
    }

    /** The error handler: logs what failed. */
    void a(Exception exception, boolean z, boolean z2) {
        Log.w(e, "Error with data collection", exception);
    }

    /** A task of this owner, stamped with the time it was made. */
    abstract class b implements Runnable {
        final long a = System.currentTimeMillis();

        @Override
        public void run() {
            b();
        }

        abstract void b();
    }
}
