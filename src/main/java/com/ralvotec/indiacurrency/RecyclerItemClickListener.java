/*
 * Reports taps on RecyclerView items by position. Each touch over a child goes to a
 * GestureDetector, and only the event that completes a single tap makes it return true, at which
 * point the child's adapter position goes to the listener.
 */
package com.ralvotec.indiacurrency;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Tells the adapter position of a tapped item; scrolls and long presses are not taps. */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(view.getChildAdapterPosition(child));
            // Returning true intercepts the touch so the tap is not also handled by the child.
            return true;
        }
        return false;
    }
}
