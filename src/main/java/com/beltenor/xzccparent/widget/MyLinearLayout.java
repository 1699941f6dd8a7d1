/*
 * A LinearLayout whose children are measured against the parent's full measure specs, unaffected
 * by their own margins, layout size or the space siblings already used.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the parent specs through unchanged, so widthUsed and heightUsed are ignored.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        //修改控件宽高
        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

}
