package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line title that scrolls sideways (marquee) while its audio plays: startScroll() when play
 * starts, stopScroll() when it pauses, ends or fails. When not scrolling a long title is cut with
 * an ellipsis.
 */
public class MarqueeTextView extends AppCompatTextView {
    private boolean scrolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startScroll() {
        scrolling = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // the marquee of a TextView runs only while it is selected or focused
        setSelected(true);
    }

    public void stopScroll() {
        scrolling = false;
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public boolean isFocused() {
        return scrolling || super.isFocused();
    }
}
