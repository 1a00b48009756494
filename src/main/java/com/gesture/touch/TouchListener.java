/*
 * Pans and pinch-zooms an ImageView's picture by rebuilding its image matrix on each touch event.
 * A gesture's first finger copies the view's matrix into matrix and savedMatrix. Each move in drag
 * or zoom mode resets matrix to savedMatrix and applies the whole offset or scale since the start,
 * so no rounding builds up. The result is written back to the view every time.
 */
package com.gesture.touch;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves and zooms the picture of an ImageView whose scale type is MATRIX: one finger drags it,
 * two fingers pinch-zoom it about their midpoint.
 */
public class TouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    private int mode = NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's own matrix makes a new gesture continue from where the
                // last one left the picture.
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Zoom is measured from the matrix as dragged so far, so a drag made before the
                // second finger came down is kept.
                savedMatrix.set(matrix);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // The startDistance > 0 test below skips zooming when both fingers begin on one
                // point, which would divide by zero.
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM && startDistance > 0) {
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    // Fingers at x 50 and 70 give distance 20 and mid x 60; moving them to 40 and
                    // 80 gives 40, so scale 2 about x 60.
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any one finger ends the gesture; the finger still down moves nothing until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
