package com.beltenor.xzccparent.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the app's EmptyView (not in the checkout): the row a list adapter shows when it has
 * no data (see BaseAdapter2.setEmptyView). It shows an image (imageRes, none when 0 or -1) above a
 * line of text, centred, filling the list unless a size is given. With a layoutId, that layout is
 * shown instead and its first ImageView and first TextView get the image and the text; callers
 * find the layout's other views with findViewById.
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context, ViewGroup parent, String text, int imageRes) {
        this(context, parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                text, null, imageRes);
    }

    public EmptyView(Context context, ViewGroup parent, String text, String textColor, int imageRes) {
        this(context, parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                text, textColor, imageRes);
    }

    public EmptyView(Context context, ViewGroup parent, int width, int height, String text, int imageRes) {
        this(context, parent, width, height, text, null, imageRes);
    }

    /**
     * textColor is a "#AARRGGBB" string; null keeps the default grey.
     */
    public EmptyView(Context context, ViewGroup parent, int width, int height, String text,
                     String textColor, int imageRes) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        if (imageRes > 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(textColor != null ? Color.parseColor(textColor) : Color.parseColor("#FF999999"));
        textView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        addView(textView, lp);
    }

    public EmptyView(Context context, int layoutId, ViewGroup parent, String text, int imageRes) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View content = LayoutInflater.from(context).inflate(layoutId, parent, false);
        addView(content);
        ImageView image = findFirst(content, ImageView.class);
        if (image != null && imageRes > 0) {
            image.setImageResource(imageRes);
        }
        TextView textView = findFirst(content, TextView.class);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
