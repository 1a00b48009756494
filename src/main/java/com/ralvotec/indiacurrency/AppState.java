package com.ralvotec.indiacurrency;

import com.google.android.gms.ads.InterstitialAd;

/**
 * State shared by the screens: the display size, the notes, the chosen note and the interstitial
 * ad.
 */
public class AppState {
    private static AppState instance;

    /** Set to 1 each time FinalImage is created. */
    static int scratchValue;

    /**
     * Both stay 0 until some screen assigns them.
     */
    int screenWidth;
    int screenHeight;
    /** The notes that MainActivity lists. */
    int[] rupeeImages = {R.drawable.rupee_10, R.drawable.rupee_20, R.drawable.rupee_50,
            R.drawable.rupee_100, R.drawable.rupee_200, R.drawable.rupee_500};
    /** The notes that CurrencyPhotoMaker draws, in the same order as rupeeImages. */
    int[] noteResources = rupeeImages;
    /** The note that CurrencyPhotoMaker draws. */
    int noteIndex;
    /** The note tapped in MainActivity's list. */
    int selectedRupee;
    InterstitialAd interstitialAd;

    /**
     * Creates the instance on the first call; every later call returns that same object for the
     * life of the process.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
