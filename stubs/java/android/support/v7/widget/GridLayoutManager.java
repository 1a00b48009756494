package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the support library's GridLayoutManager, for the one-column grid the app uses. */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        // spanCount is ignored here: always one column, unlike the real grid.
        super(context, LinearLayout.VERTICAL, false);
    }
}
