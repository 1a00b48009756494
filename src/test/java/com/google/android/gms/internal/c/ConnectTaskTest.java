/*
 * Runs m's constructor under Robolectric with different installed versions and names and checks
 * what it leaves in j, in j's b and in the log. The last test overrides two of m's methods in an
 * anonymous subclass to see a thrown RemoteException reach the exception handler during
 * construction.
 */
package com.google.android.gms.internal.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConnectTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Puts the measurement service of the given version on the device, and the app's function version. */
    private void device(int serviceVersion, int functionVersion) {
        PackageInfo service = new PackageInfo();
        service.packageName = m.SERVICE_PACKAGE;
        service.versionCode = serviceVersion;
        shadowOf(context.getPackageManager()).installPackage(service);
        Bundle metaData = new Bundle();
        metaData.putInt(m.FUNCTION_VERSION, functionVersion);
        // The constructor reads m.FUNCTION_VERSION from the app's own meta-data, so it is put on
        // the app's package info; a second call replaces both values.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    @Test
    public void connectInitializesTheClientWithTagAndIdsOnlyWhenBothNamesAreGiven() {
        device(20, 15);
        Bundle extras = new Bundle();
        // The time taken before construction bounds c from below, and the time after it bounds c
        // from above.
        long before = System.currentTimeMillis();
        m owner = new m(context, "app", "caller", extras);
        h client = (h) owner.j;
        assertSame(context, client.a.a);
        assertTrue(client.c >= before && client.c <= System.currentTimeMillis());
        assertTrue(owner.g.isEmpty());
        k params = client.b;
        // The expected 13001 does not depend on either version set here.
        assertEquals(13001L, params.a);
        assertEquals(20, params.b);
        // With function version 15 below the service's 20, c is true; at 30 below, it is false and
        // b follows the 30.
        assertTrue(params.c);
        // With both names given, d, e and f are owner.e, "app" and "caller".
        assertEquals(owner.e + " app caller", params.d + " " + params.e + " " + params.f);
        assertSame(extras, params.g);

        device(20, 30);
        params = ((h) new m(context, null, "caller", null).j).b;
        assertEquals(30, params.b);
        assertFalse(params.c);
        // A null first name leaves all three null.
        assertEquals("null null null", params.d + " " + params.e + " " + params.f);
    }

    @Test
    public void noClientOnlyWarns() {
        // No device call here, so the service package is absent and construction only logs.
        m owner = new m(context, "app", "caller", null);
        assertNull(owner.j);
        // The warning is logged under owner.e as its tag.
        ShadowLog.LogItem warning = ShadowLog.getLogsForTag(owner.e).get(0);
        assertEquals(Log.WARN, warning.type);
        assertEquals("Failed to connect to measurement client.", warning.msg);
    }

    /**
     * The overrides cannot assign the test's local variables, so results land in static fields;
     * the asserts right after construction show both overrides run inside the constructor.
     */
    static Exception handled;
    static boolean[] flags;

    @Test
    public void remoteFailureGoesToTheOwnersHandler() {
        final RemoteException failure = new RemoteException("gone");
        new m(context, "app", "caller", null) {
            @Override
            i a(Context context) {
                // Every call to the returned lambda throws failure.
                return (wrapper, params, timestamp) -> {
                    throw failure;
                };
            }

            @Override
            void a(Exception exception, boolean z, boolean z2) {
                handled = exception;
                flags = new boolean[]{z, z2};
            }
        };
        assertSame(failure, handled);
        assertTrue(flags[0]);
        assertFalse(flags[1]);
    }
}
