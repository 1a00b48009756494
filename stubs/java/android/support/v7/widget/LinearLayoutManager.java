package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: lays items out in one row or column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation);
    }
}
