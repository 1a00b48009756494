package com.ralvotec.indiacurrency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Drives the app from its launcher as a user would, for the tests. */
final class Screens {
    /** Starts the manifest's launcher activity as the system would. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and then the next line throws NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before anything looks them up.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs what the activity posted to the main looper while starting, so later checks see its
        // settled state.
        idle();
        return activity;
    }

    /** Starts the activity that {@code from} started last, checking that it is of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the intent off the queue. When nothing was started it returns null, and
        // the check below then throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of MainActivity's note list. */
    static ViewGroup rows(Activity main) {
        RecyclerView list = main.findViewById(R.id.list);
        // Relies on the local RecyclerView's layout: its first child is the scroller, whose only
        // child holds the rows.
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    /** Taps row {@code row} of the note list and returns the SecondMain it opens. */
    static SecondMain pickNote(int row) throws Exception {
        Activity main = launch();
        // The tap goes to the list rather than the row, so the list's item touch listeners see it
        // first.
        tapOn(main.findViewById(R.id.list), rows(main).getChildAt(row));
        return next(main, SecondMain.class);
    }

    /** Picks note {@code row}, answers the image picker with the photo and returns the editor. */
    static CurrencyPhotoMaker openEditor(int row, File photo) throws Exception {
        SecondMain second = pickNote(row);
        second.findViewById(R.id.choose_photo).performClick();
        Intent pick = shadowOf(second).getNextStartedActivityForResult().intent;
        // Action and type are joined into one string, so a failure shows both.
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return next(second, CurrencyPhotoMaker.class);
    }

    /** A small PNG photo written to the app's cache folder. */
    static File photo() throws Exception {
        // The size matters to the tests: the editor check expects a width of 40.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so every pixel reads back as exactly
            // blue.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A tap on the middle of {@code child}, dispatched to its ancestor {@code parent}. */
    static void tapOn(View parent, View child) {
        int[] p = new int[2];
        int[] c = new int[2];
        parent.getLocationInWindow(p);
        child.getLocationInWindow(c);
        // Both locations are in window coordinates, so subtracting moves the point into the
        // parent's frame. For example, parent at (0,100) and a 200x50 child at (0,160) give x =
        // 100, y = 85.
        float x = c[0] - p[0] + child.getWidth() / 2f;
        float y = c[1] - p[1] + child.getHeight() / 2f;
        // A down and an up at the same point, with no move between, read as a tap.
        touch(parent, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, MotionEvent.ACTION_UP, x, y);
    }

    /** One touch event; each pair of coordinates is one finger. */
    static void touch(View view, int action, float... xy) {
        // An odd count drops the last value, and an empty array gives an event with no pointers.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, buttons, device, edge flags, source and flags are all 0, with
        // precision 1. Pointer ids run 0, 1, 2 and so on in argument order.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
