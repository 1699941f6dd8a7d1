/*
 * Lays out a vertically centred horizontal row: a 40dp center-cropped image, then a single-line
 * name that takes the remaining width. setName fills the text, and callers load the image
 * themselves through getHeaderImageView.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A contact row's body: the portrait on the left and the name beside it. The holders load the
 * portrait into getHeaderImageView() themselves.
 */
public class UserInfoItemView extends LinearLayout {
    private final ImageView headerImageView;
    private final TextView nameView;

    public UserInfoItemView(Context context) {
        this(context, null);
    }

    public UserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 40dp to px. The margin is a quarter of that on every side, so at density 3.0
        // the image is 120 px with 30 px around it.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        int margin = size / 4;
        headerImageView = new ImageView(context);
        headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.setMargins(margin, margin, margin, margin);
        addView(headerImageView, imageParams);
        nameView = new TextView(context);
        nameView.setSingleLine(true);
        // Width 0 with weight 1 gives the name all the width left after the image and its margins,
        // whatever the name's length.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public ImageView getHeaderImageView() {
        return headerImageView;
    }
}
