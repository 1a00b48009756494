/*
 * Builds every item view at once, without recycling, inside a scroll view chosen by the layout
 * manager's orientation.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a scrolling list that creates and binds one
 * holder per adapter item, in the layout manager's orientation, spaced by its item decorations.
 */
public class RecyclerView extends FrameLayout {
    private final LinearLayout items;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
    }

    public void setLayoutManager(LayoutManager layout) {
        ViewGroup scroller = layout.orientation == LinearLayout.HORIZONTAL
                ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items.setOrientation(layout.orientation);
        scroller.addView(items);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        items.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type is always 0 here; the real RecyclerView passes the adapter's
            // getItemViewType for the position.
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
            MarginLayoutParams params = (MarginLayoutParams) holder.itemView.getLayoutParams();
            for (ItemDecoration decoration : decorations) {
                Rect offsets = new Rect();
                decoration.getItemOffsets(offsets, holder.itemView, this, new State());
                // Decoration offsets become margins here, where the real class keeps them as
                // separate item insets.
                params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                        params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            }
        }
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    /**
     * Ignored here, unlike the real class, which skips re-measuring itself on adapter changes when
     * set.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public int getChildAdapterPosition(View child) {
        return items.indexOfChild(child);
    }

    /** The item view under a point given in this view's coordinates, or null. */
    public View findChildViewUnder(float x, float y) {
        View scroller = (View) items.getParent();
        for (int i = 0; i < items.getChildCount(); i++) {
            View child = items.getChildAt(i);
            float left = scroller.getLeft() + child.getLeft() - scroller.getScrollX();
            float top = scroller.getTop() + child.getTop() - scroller.getScrollY();
            if (x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** Item touch listeners see each touch first; one that takes it cancels the items' gesture. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public abstract static class LayoutManager {
        final int orientation;

        LayoutManager(int orientation) {
            this.orientation = orientation;
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event);
    }
}
