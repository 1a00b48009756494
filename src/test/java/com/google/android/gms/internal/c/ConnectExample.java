/*
 * Installs the package m.SERVICE_PACKAGE on the Robolectric package manager, constructs an m for
 * the test app with a null extras bundle, and prints each field of the b held by its j, cast to h.
 */
package com.google.android.gms.internal.c;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example: connects a measurement client on a Robolectric device with the service on it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectExample {
    @Test
    public void connect() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo service = new PackageInfo();
        service.packageName = m.SERVICE_PACKAGE;
        service.versionCode = 12451000;
        // Without this package j stays null, as ConnectTaskTest.noClientOnlyWarns shows, and
        // reading .b would throw NullPointerException.
        shadowOf(context.getPackageManager()).installPackage(service);

        k params = ((h) new m(context, context.getPackageName(), "example", null).j).b;
        System.out.println("client version " + params.a + ", service version " + params.b
                + ", mismatch " + params.c + ", tag " + params.d + ", app " + params.e + ", caller " + params.f);
    }
}
