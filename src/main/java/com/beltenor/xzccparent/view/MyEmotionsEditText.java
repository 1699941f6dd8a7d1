/*
 * Extends the keyboard library's emoticon edit text without changing its behavior; the
 * constructors only forward, so it can be created from code or from XML layouts, with or without a
 * default style.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.util.AttributeSet;

import sj.keyboard.widget.EmoticonsEditText;

public class MyEmotionsEditText extends EmoticonsEditText {
    public MyEmotionsEditText(Context context) {
        super(context);
    }

    public MyEmotionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEmotionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
