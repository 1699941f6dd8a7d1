/*
 * Subclass of AppCompatTextView that adds no behaviour; each of its three constructors just passes
 * its arguments to the matching superclass constructor.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SimpleTextView extends AppCompatTextView {
    public SimpleTextView(Context context) {
        super(context);
    }

    public SimpleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
