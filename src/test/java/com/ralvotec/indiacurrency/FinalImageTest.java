/*
 * Reaches FinalImage the way a user would, by saving a photo in the editor, then checks each of
 * its buttons: wallpaper, share, delete and close, and the back key. Delete and close must start
 * MainActivity and finish, and the interstitial ad must have been shown and closed by the end of
 * setup.
 */
package com.ralvotec.indiacurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalImageTest {
    private FinalImage finalImage;
    private File photo;
    private boolean adShown;

    @Before
    public void saveFromTheEditor() throws Exception {
        CurrencyPhotoMaker editor = Screens.openEditor(0, Screens.photo());
        // The listener is set before saving so that adShown is true only if onAdClosed ran while
        // FinalImage opened.
        AppState.getInstance().interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adShown = true;
            }
        });
        editor.findViewById(R.id.save).performClick();
        // FinalImage is built from the intent the editor started, so photoPath is the file just
        // saved.
        finalImage = Screens.next(editor, FinalImage.class);
        photo = new File(finalImage.photoPath);
    }

    @Test
    public void showsThePhotoAndTheLoadedAd() {
        assertTrue(adShown);
        assertNotNull(((ImageView) finalImage.findViewById(R.id.ivFinalImage)).getDrawable());
    }

    @Test
    public void wallpaperSetsThePhoto() {
        // btnSave sets the photo as the system wallpaper.
        finalImage.findViewById(R.id.btnSave).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(finalImage);
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Latter set as Wallpaper", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheImage() {
        finalImage.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(finalImage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent carrying the file URI as its stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndReturnsToTheList() {
        assertTrue(photo.exists());
        finalImage.findViewById(R.id.btnDelete).performClick();
        assertFalse(photo.exists());
        // The scan broadcast for the deleted file's URI tells the media scanner the file is gone.
        Intent scan = shadowOf(finalImage.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
        assertEquals("Photo has been deleted successfully", ShadowToast.getTextOfLatestToast());
        assertReturnedToTheList();
    }

    @Test
    public void deleteOfAMissingFileReturnsWithoutAToast() {
        // Deleting the file first leaves delete nothing to remove, and no toast is shown.
        assertTrue(photo.delete());
        int toasts = ShadowToast.shownToastCount();
        finalImage.findViewById(R.id.btnDelete).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertReturnedToTheList();
    }

    @Test
    public void closeAndBackReturnToTheList() {
        finalImage.findViewById(R.id.btnClose).performClick();
        assertReturnedToTheList();
        // getNextStartedActivity removes what it returns, so this check needs a second
        // MainActivity intent from the back press.
        finalImage.onBackPressed();
        assertReturnedToTheList();
    }

    /**
     * Takes the next started intent, checks that it opens MainActivity, and checks that FinalImage
     * is finishing.
     */
    private void assertReturnedToTheList() {
        assertEquals(MainActivity.class.getName(),
                shadowOf(finalImage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(finalImage.isFinishing());
    }
}
