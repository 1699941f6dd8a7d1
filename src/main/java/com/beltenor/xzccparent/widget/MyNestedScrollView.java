package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ACTION_SCROLL is a generic motion event and never comes here; dispatchGenericPointerEvent
     * keeps it from the children. Every other action follows NestedScrollView's intercept rules.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercept scroll events
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent event) {
        // Keep scroll events away from the children so this view handles them itself
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            return false;
        }
        return super.dispatchGenericPointerEvent(event);
    }
}
