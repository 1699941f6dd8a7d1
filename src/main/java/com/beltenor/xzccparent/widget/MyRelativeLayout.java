/*
 * A RelativeLayout that, through the measureChildWithMargins hook, measures a child against the
 * parent's full specs rather than combining them with the child's margins and layout size.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * widthUsed and heightUsed are dropped; the child receives the parent specs exactly.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        //修改控件宽高
        child.measure(parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

}
