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
     * Returning true takes ACTION_SCROLL away from the children; every other action follows
     * NestedScrollView's own intercept rules.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always intercept scroll events
        if (event.getAction() == MotionEvent.ACTION_SCROLL) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
