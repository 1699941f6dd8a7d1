/*
 * Builds one centred horizontal row: a 20dp icon, then a 16sp dark-grey label 8dp to its right, at
 * least 56dp tall. The static create factory only forwards to the constructor.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/* Missing own class (a row of the after-sales "call" bottom sheet): an iOS-style sheet row, the
 * icon followed by the text, centred, 56dp high. */
public class IOSIconWithSubTitleView extends LinearLayout {

    public IOSIconWithSubTitleView(Context context, String text, int iconRes) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is a minimum rather than a fixed height, so a taller label can still grow the row.
        // At density 2.0 it is 112 px.
        setMinimumHeight((int) (56 * density));
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon, new LayoutParams((int) (20 * density), (int) (20 * density)));
        TextView title = new TextView(context);
        title.setText(text);
        // The one-argument setTextSize reads the value as sp, so the label follows the user's font
        // scale.
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (8 * density);
        addView(title, titleParams);
    }

    public static IOSIconWithSubTitleView create(Context context, String text, int iconRes) {
        return new IOSIconWithSubTitleView(context, text, iconRes);
    }
}
