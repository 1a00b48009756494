/*
 * Lists the rupee images from AppState in a one-column RecyclerView, and a tapped item records its
 * index in AppState before opening SecondMain. The activity also runs the ads: it loads a banner,
 * creates the interstitial stored in AppState (which FinalImage shows when loaded) and reloads
 * that interstitial after every close. Back opens an exit dialog. Choosing Yes sets exitRequested,
 * so a loaded interstitial is shown first and its close handler finishes the activity and ends the
 * process; with no ad loaded, the process ends at once.
 */
package com.ralvotec.indiacurrency;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private AdView adView;

    /**
     * Adds spacing around RecyclerView items by setting each item's offsets; spanCount is fixed at
     * 1 to match the one-column GridLayoutManager set in onCreate.
     */
    public final class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private boolean includeEdge;
        private int spanCount=1;

        /**
         * The only constructor always enables includeEdge, so the outer edges get the full
         * spacing.
         */
        public GridSpacingItemDecoration(int spacing) {
            super();

            this.spacing = spacing;
            this.includeEdge = true;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // In the includeEdge branch with spacing 10 and one column, left is 10, right is 10,
            // the first item gets top 10, and every item gets bottom 10.
            int position = parent.getChildAdapterPosition(view); // item position
            // With spanCount 1 every position falls in column 0, so every item gets the same left
            // and right offsets.
            int column = position % spanCount;
            if (this.includeEdge) { // include the outer edges
                outRect.left = this.spacing - column * this.spacing / this.spanCount;
                outRect.right = (column + 1) * this.spacing / this.spanCount;
                if (position < this.spanCount) {
                    outRect.top = this.spacing;
                }
                outRect.bottom = this.spacing;
            } else {
                // Here spacing goes only between items: for column 0 of a single column, left is 0
                // and right is spacing - spacing = 0, and only rows after the first get a top
                // offset.
                outRect.left = column * this.spacing / this.spanCount;
                outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
                // add top margin to every row except the first
                if (position >= this.spanCount) {
                    outRect.top = this.spacing;
                }
            }
        }
    }

    RecyclerView recyclerView;
    TextView loadingText;
    ImageListAdapter adapter;
    ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    AppState appState = AppState.getInstance();

    /**
     * Set by the exit dialog; tells the interstitial's close handler to end the app instead of
     * loading another ad.
     */
    private boolean exitRequested = false;


    /**
     * Requests a new interstitial and attaches a fresh listener; called once from onCreate and
     * again from that listener after each ad close.
     */
    private void loadInterstitialAd() {
        appState.interstitialAd.loadAd(new AdRequest.Builder().build());
        appState.interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reload after each close unless the user is exiting
                if (!exitRequested)
                    loadInterstitialAd();
                else {
                    // The static activity reference lets this listener finish MainActivity, and
                    // System.exit then ends the whole process.
                    activity.finish();
                    System.gc();
                    System.exit(0);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });
    }

    /**
     * Set to this in onCreate so the ad listener and the exit dialog can finish the activity.
     */
    static Activity activity;

    AppState displayState = AppState.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stores the screen size in shared state, where the spacing and margin below are computed
        // from it.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayState.screenHeight = metrics.heightPixels;
        displayState.screenWidth = metrics.widthPixels;

        adView = (AdView)findViewById(R.id.adView);
        // The banner request registers a test device ID.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("E993BBA980BFE8F0ACBCFE0AC190986E")
                .build();

         adView.loadAd(adRequest);

        activity = this;
        // Initialises the Mobile Ads SDK with the app ID from the string resources.
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        loadingText = (TextView) findViewById(R.id.loading_txt);
        loadingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The Handler posts to this thread's looper, hiding the loading text one second after
        // onCreate.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {

                loadingText.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(r, 1000);

        // Builds one list item per entry in appState.rupeeImages, titled by its index, for example
        // Image 0.
        for (int i = 0; i < appState.rupeeImages.length; i++) {
            ImageItem item = new ImageItem();
            item.title = "Image " + i;
            item.imageResId = appState.rupeeImages[i];
            items.add(item);
        }
        recyclerView = (RecyclerView) this.findViewById(R.id.list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Spacing scales against a 1280 px tall reference: a 1920 px screen gives 10*1920/1280 =
        // 15 px, and the bottom margin below gives 70*1920/1280 = 105 px.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10 * displayState.screenHeight / 1280));
        recyclerView.setHasFixedSize(true);
        CoordinatorLayout.LayoutParams params3 = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        params3.bottomMargin = (appState.screenHeight * 70) / 1280;

        // The interstitial is built with the application context and stored in AppState, where
        // FinalImage reads it.
        appState.interstitialAd = new InterstitialAd(getApplicationContext());
        appState.interstitialAd.setAdUnitId(getString(R.string.interstital_ad));
        loadInterstitialAd();
        adapter = new ImageListAdapter(this, items);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Records the tapped position in AppState before opening SecondMain.
                appState.selectedRupee = i;
                Intent newAct = new Intent(MainActivity.this, SecondMain.class);

                startActivity(newAct);
            }
        }));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        alertDialogBuilder.setTitle("Exit");
        alertDialogBuilder.setMessage("Are you sure want to Exit?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // exitRequested is set before show so that closing the ad exits the
                            // app; with no ad loaded, the app exits right away.
                            exitRequested = true;
                            if (appState.interstitialAd.isLoaded()) {
                                appState.interstitialAd.show();
                            } else {
                                activity.finish();
                                System.gc();
                                System.exit(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        alertDialogBuilder.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String appPackageName = getPackageName();
                try {
                    // Opens the store app through the market scheme; if no app handles it, the
                    // ActivityNotFoundException branch opens the web store page instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.dismiss();
            }
        });
        try {
            alertDialogBuilder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
