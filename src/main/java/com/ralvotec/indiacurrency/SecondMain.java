/*
 * Shows the note chosen in MainActivity, opens the system image picker, decodes the returned
 * photo, stores it on the Global application object with the note index in AppState, and starts
 * CurrencyPhotoMaker. Nothing happens when picking is cancelled or the image cannot be read.
 */
package com.ralvotec.indiacurrency;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows the note tapped in MainActivity and lets the user pick a photo for it, then opens the
 * editor with both.
 */
public class SecondMain extends Activity {
    static final int PICK_PHOTO = 1;
    AppState appState = AppState.getInstance();

    /**
     * Uses the system display density, so 10 dp at density 2 gives 20 px; StickerAdapter sizes its
     * padding with it.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondmain);
        ((ImageView) findViewById(R.id.note)).setImageResource(appState.rupeeImages[appState.selectedRupee]);
    }

    public void choosePhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled picker and a result with no URI.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap photo = null;
        // The stream is closed on exit; an open failure is printed, and decodeStream yields null
        // for data it cannot decode.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo != null) {
            ((Global) getApplication()).cachedBitmap = photo;
            // The editor reads noteIndex, and noteResources is the same array as rupeeImages, so
            // it draws the note shown here.
            appState.noteIndex = appState.selectedRupee;
            startActivity(new Intent(this, CurrencyPhotoMaker.class));
        }
    }
}
