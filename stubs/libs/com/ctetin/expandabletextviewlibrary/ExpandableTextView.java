/* Stand-in for ExpandableTextView (com.ctetin:expandabletextviewlibrary, not served by any registry): a TextView
 * that shows its content folded to four lines; a tap unfolds it and the next tap folds it again. */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private static final int LIMIT_LINES = 4;
    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(LIMIT_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : LIMIT_LINES);
        });
    }

    public void setContent(String content) {
        expanded = false;
        setMaxLines(LIMIT_LINES);
        setText(content);
    }
}
