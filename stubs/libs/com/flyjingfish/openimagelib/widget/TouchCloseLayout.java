/* Stand-in for OpenImage's TouchCloseLayout (io.github.flyjingfish:openimagelib, not served): a vertical drag moves
 * and shrinks the touch view and fades the background; let go below 76% size it reports closing, otherwise it
 * springs back. */
package com.flyjingfish.openimagelib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TouchCloseLayout extends FrameLayout {

    public interface OnTouchCloseListener {
        void onStartTouch();

        void onEndTouch();

        void onTouchClose(float scale);
    }

    private static final float CLOSE_SCALE = 0.76f;

    private final int touchSlop;
    private View touchView;
    private View bgView;
    private OnTouchCloseListener listener;
    private float downX;
    private float downY;
    private float scale = 1f;
    private boolean dragging;

    public TouchCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchView(View touchView, View bgView) {
        this.touchView = touchView;
        this.bgView = bgView;
    }

    public void setOnTouchCloseListener(OnTouchCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchView != null) {
            float dy = Math.abs(ev.getY() - downY);
            if (dy > touchSlop && dy > Math.abs(ev.getX() - downX)) {
                dragging = true;
                if (listener != null) {
                    listener.onStartTouch();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            scale = 1f - Math.min(Math.abs(dy) / Math.max(getHeight(), 1), 0.5f);
            touchView.setTranslationX(event.getX() - downX);
            touchView.setTranslationY(dy);
            touchView.setScaleX(scale);
            touchView.setScaleY(scale);
            bgView.setAlpha(scale);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (scale < CLOSE_SCALE && listener != null) {
                listener.onTouchClose(scale);
            } else {
                touchView.animate().translationX(0).translationY(0).scaleX(1).scaleY(1);
                bgView.animate().alpha(1);
                if (listener != null) {
                    listener.onEndTouch();
                }
            }
            scale = 1f;
        }
        return true;
    }
}
