/*
 * Application subclass holding a cached bitmap, a red highlight colour and a selected position
 * starting at 0.
 */
package com.ralvotec.indiacurrency;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

public class Global extends Application {
    Bitmap cachedBitmap;
    private int highlightColor = Color.RED;

    // The selected position.
    private int selectedPosition = 0;
}
