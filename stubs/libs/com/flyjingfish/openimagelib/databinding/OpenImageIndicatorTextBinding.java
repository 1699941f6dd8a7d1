/* Stand-in for OpenImage's view binding of the page indicator (io.github.flyjingfish:openimagelib, not served): a
 * white "n/total" text, built in code. */
package com.flyjingfish.openimagelib.databinding;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

public final class OpenImageIndicatorTextBinding {

    public final TextView tvShowPos;

    private OpenImageIndicatorTextBinding(TextView tvShowPos) {
        this.tvShowPos = tvShowPos;
    }

    public static OpenImageIndicatorTextBinding inflate(LayoutInflater inflater) {
        TextView text = new TextView(inflater.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return new OpenImageIndicatorTextBinding(text);
    }

    public TextView getRoot() {
        return tvShowPos;
    }
}
