package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows at most mLimitLines lines, cut with an ellipsis, until it is tapped. A tap
 * reports the status it moves to (EXPAND or CONTRACT) to the expand listener; when the listener was
 * set with realExpand false, the text stays as it is and only the listener acts.
 */
public class MyExpandableTextView extends AppCompatTextView {
    public enum Status {EXPAND, CONTRACT}

    public interface OnExpandClickListener {
        void onClick(Status status);
    }

    private int mLimitLines = 4;
    private boolean expanded;
    private boolean realExpand = true;
    private OnExpandClickListener expandClickListener;

    public MyExpandableTextView(Context context) {
        this(context, null);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(mLimitLines);
        setOnClickListener(v -> {
            Status next = expanded ? Status.CONTRACT : Status.EXPAND;
            if (realExpand) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : mLimitLines);
            }
            if (expandClickListener != null) {
                expandClickListener.onClick(next);
            }
        });
    }

    public void setContent(CharSequence content) {
        expanded = false;
        setMaxLines(mLimitLines);
        setText(content);
    }

    public void setmLimitLines(int limitLines) {
        mLimitLines = limitLines;
        if (!expanded) {
            setMaxLines(limitLines);
        }
    }

    public void setExpandClickListener(OnExpandClickListener listener, boolean realExpand) {
        this.expandClickListener = listener;
        this.realExpand = realExpand;
    }
}
