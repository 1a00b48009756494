/*
 * Shows one saved photo full screen and lets the user set it as wallpaper, share it, delete it or
 * go back to MainActivity. onCreate reads the photo path from the SELECTED_PHOTO intent extra,
 * decodes the bitmap into the image view, sizes the button bar from the screen width and loads a
 * banner ad. Before that, it shows the interstitial held in AppState if one is loaded. A single
 * onClick handler dispatches on which of the four buttons was pressed. Back, delete and close all
 * go through returnToMain, which starts MainActivity again with a slide animation.
 */
package com.ralvotec.indiacurrency;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class FinalImage extends Activity implements View.OnClickListener {
    ImageView imageView;
    Uri photoUri;
    String photoPath;
    /**
     * Built from photoPath in onCreate; stays null if the path is empty and the activity finishes
     * early.
     */
    private File photoFile;
    /**
     * Decoded from photoUri in onCreate and applied by the wallpaper button; stays null if
     * decoding throws IOException.
     */
    private Bitmap photoBitmap;
    private String mimeType = "image/*";
    private String photoFileName = "/myPhoto.jpg";
    int screenWidth, screenHeight;
    private Button wallpaperButton, shareButton, deleteButton, closeButton;
    AppState sharedState = AppState.getInstance();
    AdView adView;
    AppState adState = AppState.getInstance();

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and returnToMain then starts a fresh
        // MainActivity so going back lands on the list.
        super.onBackPressed();
        returnToMain();
    }

    private void returnToMain() {
        Intent i = new Intent(FinalImage.this, MainActivity.class);
        startActivity(i);
        // Called right after startActivity so the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @Override
    public void onClick(View view) {
        // A failure while setting the wallpaper is printed and shown in a toast.
        if (view == wallpaperButton) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(FinalImage.this.getApplicationContext());
            try {
                wallpaperManager.setBitmap(photoBitmap);
                Toast.makeText(FinalImage.this.getApplicationContext(), "Latter set as Wallpaper", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FinalImage.this.getApplicationContext(), "Wallpaper could not be set", Toast.LENGTH_LONG).show();
            }
        } else if (view == deleteButton) {
            boolean deleted = false;
            String message;
            // If the file is already gone, nothing is deleted and no toast appears, but the user
            // is still returned to the list.
            if (photoFile.exists()) {
                deleted = photoFile.delete();
                if (deleted) {
                    // After a successful delete, a media-scanner broadcast for the file's URI asks
                    // the system to update its media index so galleries stop listing the photo.
                    Intent rescanIntent = new Intent();
                    rescanIntent.setType("image/*");
                    rescanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    rescanIntent.setData(Uri.fromFile(photoFile));
                    sendBroadcast(rescanIntent);
                    message = "Photo has been deleted successfully";
                } else {
                    message = "Problem occure in deleting photo";
                }
                Toast.makeText(FinalImage.this.getApplicationContext(), message, Toast.LENGTH_LONG).show();

            }
            returnToMain();
            finish();
        } else if (view == shareButton) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, photoUri);
            startActivity(Intent.createChooser(intent, "Share to"));
        } else if (view == closeButton) {
            returnToMain();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finalimage);
        // The screen size is stored in shared state first because the button sizes below are
        // derived from it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        sharedState.screenHeight = metrics.heightPixels;
        sharedState.screenWidth = metrics.widthPixels;
        screenWidth = sharedState.screenWidth;
        screenHeight = sharedState.screenHeight;
        imageView = (ImageView) findViewById(R.id.ivFinalImage);

        wallpaperButton = (Button) findViewById(R.id.btnSave);
        wallpaperButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        closeButton = (Button) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) wallpaperButton.getLayoutParams();
        // Sizes scale against a 720 px wide reference: on a 1080 px screen this button is
        // 82*1080/720 = 123 px square, the others are 85*1080/720 = 127 px after integer division,
        // with 45 px left margins.
        params1.width = (screenWidth * 82) / 720;
        params1.height = (screenWidth * 82) / 720;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
        params2.width = (screenWidth * 85) / 720;
        params2.height = (screenWidth * 85) / 720;
        params2.leftMargin = (screenWidth * 30) / 720;

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
        params3.width = (screenWidth * 85) / 720;
        params3.height = (screenWidth * 85) / 720;
        params3.leftMargin = (screenWidth * 30) / 720;

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        params4.width = (screenWidth * 85) / 720;
        params4.height = (screenWidth * 85) / 720;
        params4.leftMargin = (screenWidth * 30) / 720;

        // The bottom bar is made as tall as the larger buttons.
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) findViewById(R.id.botton_lin).getLayoutParams();
        params5.height = (screenWidth * 85) / 720;

        AppState.scratchValue = 1;

        photoPath = getIntent().getExtras().getString("SELECTED_PHOTO");


        // Shows the interstitial ad kept in AppState when it is ready; any exception here is only
        // printed.
        try {
            if (adState.interstitialAd.isLoaded()) {
                adState.interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // An empty path closes the screen before the file, URI, bitmap and banner are set up.
        if (photoPath.equals(null) || photoPath.equals("")) {
            finish();
            return;
        } else {
            photoFile = new File(photoPath);
            photoUri = Uri.fromFile(photoFile);
        }
        try {
            // Decodes the image through the content resolver; on IOException the view stays empty.
            photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
            imageView.setImageBitmap(photoBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * adView is assigned only at the end of onCreate, so after an early return it is null, and
     * each lifecycle hook checks for that before forwarding destroy, pause or resume.
     */
    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null)
            adView.resume();
    }
}
