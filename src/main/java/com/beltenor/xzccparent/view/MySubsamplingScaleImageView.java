/*
 * Keeps touch gestures with this zoomable image view when it sits inside a parent that intercepts
 * touches. On ACTION_DOWN the parent is told not to intercept, and a horizontal clamp reported to
 * onOverScrolled lets the parent intercept again. Each dispatched event is logged at debug level.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.util.AppLog;

public class MySubsamplingScaleImageView extends SubsamplingScaleImageView {

    public MySubsamplingScaleImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        AppLog.debug("MySubsamplingScaleImageView","dispatchTouchEvent");
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (clampedX) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
