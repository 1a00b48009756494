/*
 * Drives MainActivity through Screens.launch: the note list and its margins, the banner and
 * interstitial ads, tapping a note, and the exit dialog opened with back. The dialog's negative
 * button cancels, its positive button ends the app with exit status 0 whether or not an ad is
 * loaded, and its neutral button opens the store app or the web page. System.exit is trapped with
 * a SecurityManager that records the status, and the manager is removed after each test.
 */
package com.ralvotec.indiacurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * MainActivity fills this shared singleton, and the tests read its sizes, its notes and its ad
     * from it.
     */
    private final AppState appState = AppState.getInstance();
    private Integer exitStatus;

    @After
    public void allowExit() {
        // Removing the manager lets later tests and the runner exit normally.
        System.setSecurityManager(null);
    }

    @Test
    public void listsEveryNoteSpacedAndLoadsTheAds() throws Exception {
        Activity main = Screens.launch();
        ViewGroup rows = Screens.rows(main);
        assertEquals(appState.rupeeImages.length, rows.getChildCount());
        // Integer division: a screen height of 1920 gives 15, and 800 gives 6 because 8000 / 1280
        // is 6.25.
        int spacing = 10 * appState.screenHeight / 1280;
        // Only the first row has a top margin; every row has the spacing below it.
        assertEquals(spacing, ((ViewGroup.MarginLayoutParams) rows.getChildAt(0).getLayoutParams()).topMargin);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) rows.getChildAt(1).getLayoutParams()).topMargin);
        assertEquals(spacing, ((ViewGroup.MarginLayoutParams) rows.getChildAt(1).getLayoutParams()).bottomMargin);
        assertTrue(((AdView) main.findViewById(R.id.adView)).isLoading());
        assertTrue(appState.interstitialAd.isLoaded());
        View loading = main.findViewById(R.id.loading_txt);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The loading text goes away once a second of main-looper time has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void tappingANoteOpensSecondMainWithIt() throws Exception {
        // pickNote(2) taps the third row; its image must come from rupeeImages[2].
        SecondMain second = Screens.pickNote(2);
        assertEquals(2, appState.selectedRupee);
        ImageView note = second.findViewById(R.id.note);
        assertEquals(appState.rupeeImages[2], shadowOf(note.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void exitDialogCancelsOrEndsTheAppAfterTheAd() throws Exception {
        Activity main = Screens.launch();
        // The negative button closes the dialog and leaves the activity running.
        AlertDialog dialog = press(main, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        trapExit();
        press(main, DialogInterface.BUTTON_POSITIVE);
        // A loaded interstitial is shown before the exit, so it is no longer loaded afterwards.
        assertFalse(appState.interstitialAd.isLoaded());
        assertTrue(main.isFinishing());
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void exitWithoutALoadedAdEndsAtOnce() throws Exception {
        Activity main = Screens.launch();
        // A new InterstitialAd that was never loaded takes the shared one's place, so the exit
        // happens without an ad.
        appState.interstitialAd = new InterstitialAd(main);
        trapExit();
        press(main, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheWebPage() throws Exception {
        Activity main = Screens.launch();
        // With checkActivities on, startActivity fails for any intent that no registered activity
        // resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The web URI is registered first, so it is the only link that resolves; once the market
        // URI is registered too, the market link must be the one opened.
        for (String link : new String[]{"https://play.google.com/store/apps/details?id=", "market://details?id="}) {
            Uri uri = Uri.parse(link + main.getPackageName());
            shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), new ResolveInfo());
            press(main, DialogInterface.BUTTON_NEUTRAL);
            assertEquals(uri, shadowOf(main).getNextStartedActivity().getData());
        }
    }

    /** Opens the exit dialog with the back key and presses one of its buttons. */
    private static AlertDialog press(Activity main, int button) {
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted before the caller checks.
        Screens.idle();
        return dialog;
    }

    /** Turns System.exit into a SecurityException that records the status. */
    @SuppressWarnings("removal")
    private void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets allowExit set the manager back to null.
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                // Throwing stops the JVM from exiting once the status has been recorded.
                throw new SecurityException("exit " + status);
            }
        });
    }
}
