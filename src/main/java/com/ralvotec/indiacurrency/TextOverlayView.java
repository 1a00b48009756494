package com.ralvotec.indiacurrency;

import android.content.Context;
import android.view.View;

/** The view that the editor lays over the note. */
public class TextOverlayView extends View {
    /**
     * With only this constructor the view can be built in code but not inflated from XML.
     */
    public TextOverlayView(Context context) {
        super(context);
    }
}
