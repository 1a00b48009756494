/*
 * Draws a sticker with a white frame and a red delete circle while in edit mode and moves it by
 * the finger's screen movement. On a press it asks the listener to bring it to the top and, if not
 * yet editing, to edit it; a press that began on the circle drags nothing and calls onDelete when
 * the finger lifts. Padding of half the handle on each side keeps the frame and circle inside the
 * view.
 */
package com.ralvotec.indiacurrency.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the note: an ImageView sized to its picture that the user drags. In edit mode it
 * shows a frame and, at its top right corner, a delete handle.
 */
public class EditableImageView extends ImageView {

    /**
     * On a press, onMoveToTop comes first and onEdit second; onDelete carries no view, so the
     * listener must know which sticker is meant.
     */
    public interface OperationListener {
        void onDelete();

        void onEdit(EditableImageView editableImageView);

        void onMoveToTop(EditableImageView editableImageView);
    }

    private final int handleSize;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OperationListener operationListener;
    private boolean inEdit;
    private boolean onHandle;
    private float lastX;
    private float lastY;

    public EditableImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp, so 48 px at density 2; it is both the circle's diameter and the hit square's
        // side.
        handleSize = Math.round(24 * density);
        setPadding(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        handlePaint.setColor(Color.RED);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * invalidate redraws so the frame and circle appear or vanish at once.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            float half = handleSize / 2f;
            float right = getWidth() - half;
            canvas.drawRect(half, half, right, getHeight() - half, framePaint);
            // The circle is centred on the frame's top right corner with radius half, so it
            // reaches the view's right and top edges.
            canvas.drawCircle(right, half, half, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With width 120 and handleSize 24 the press counts only when x is at least 96 and
                // y at most 24, the circle's bounding square.
                onHandle = inEdit && event.getX() >= getWidth() - handleSize && event.getY() <= handleSize;
                operationListener.onMoveToTop(this);
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                // Raw screen coordinates are used because the view moves as its translation
                // changes, which would shift view-relative coordinates.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!onHandle) {
                    // Moves add only the change since the last event: a press at 30,30 moving to
                    // 45,35 adds 15 and 5.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Where the finger lifts is not checked again; a press that began on the handle
                // deletes wherever it ends.
                if (onHandle) {
                    operationListener.onDelete();
                }
                break;
        }
        return true;
    }
}
