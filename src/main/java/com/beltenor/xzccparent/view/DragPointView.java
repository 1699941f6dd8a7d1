/*
 * Draws a small red pill badge for a count and, once an OnDragListener is set, lets the user drag
 * it with a finger. On release it snaps back to its place. If it was let go farther than three
 * times its height away, it also hides and calls the listener. Without a listener it behaves as a
 * plain TextView.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/* Missing own class (the unread badge of the message tab): a red round badge with the count. It
 * can be dragged; let go farther than three badge heights from its place, it hides and tells its
 * OnDragListener, otherwise it goes back. */
public class DragPointView extends AppCompatTextView {
    private OnDragListener dragListener;
    private float downX;
    private float downY;

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F23030"));
        bg.setCornerRadius(100f);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp: at density 3 the padding is 12 px and both minimums are 48 px, so
        // a one-digit count still draws as a circle.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setMinWidth((int) (16 * getResources().getDisplayMetrics().density));
        setMinHeight((int) (16 * getResources().getDisplayMetrics().density));
    }

    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated.
                downX = event.getRawX();
                downY = event.getRawY();
                // Keeps a scrolling parent from taking over the gesture in the middle of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The distance is measured before the reset. With height 48 and a release at
                // offset (100, 120) it is about 156, which is above 144, so the badge hides.
                double distance = Math.hypot(getTranslationX(), getTranslationY());
                setTranslationX(0);
                setTranslationY(0);
                getParent().requestDisallowInterceptTouchEvent(false);
                // A cancel only snaps the badge back and never dismisses it.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && distance > getHeight() * 3) {
                    setVisibility(GONE);
                    dragListener.onDrag();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnDragListener {
        void onDrag();
    }
}
