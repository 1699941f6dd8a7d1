/*
 * Builds a vertical, centred tab: a frame holding a 24dp icon and a badge pinned to the frame's
 * top-end corner, with an 11sp grey name below. The icon, the frame and the name duplicate this
 * view's drawable state, so selecting the tab lets state-list drawables on them switch. Each
 * setter forwards to the icon, the name or the badge.
 */
package com.beltenor.xzccparent.view.maintab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltenor.xzccparent.view.DragPointView;

/* Missing own class (one tab of MainBottomTabGroupView): the tab's icon and name, and the unread
 * count badge at the icon's top right. The selected state reaches the icon and the name, so
 * selector drawables and colours follow it. */
public class MainBottomTabItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final DragPointView numView;

    public MainBottomTabItem(Context context) {
        this(context, null);
    }

    public MainBottomTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;

        FrameLayout iconFrame = new FrameLayout(context);
        iconView = new ImageView(context);
        // The icon copies the frame's state, and the frame copies this view's state (set below),
        // so the tab's selected state reaches the icon through the frame.
        iconView.setDuplicateParentStateEnabled(true);
        int iconSize = (int) (24 * density);
        iconFrame.addView(iconView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        numView = new DragPointView(context);
        // The badge starts hidden and shows only after a caller passes VISIBLE to
        // setNumVisibility.
        numView.setVisibility(GONE);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        iconFrame.addView(numView, numParams);
        iconFrame.setDuplicateParentStateEnabled(true);
        iconFrame.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
        addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        nameView = new TextView(context);
        nameView.setTextSize(11);
        // This colour is the same in every state; a name colour that follows selection needs a
        // ColorStateList set on the text.
        nameView.setTextColor(Color.parseColor("#666666"));
        nameView.setDuplicateParentStateEnabled(true);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDrawable(int resId) {
        iconView.setImageResource(resId);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    /**
     * Only changes the badge text; visibility is set separately through setNumVisibility.
     */
    public void setNum(String num) {
        numView.setText(num);
    }

    public void setNumVisibility(int visibility) {
        numView.setVisibility(visibility);
    }

    /**
     * Hands the listener to the badge view, which decides when a drag reports to it.
     */
    public void setTabUnReadNumDragListener(DragPointView.OnDragListener listener) {
        numView.setDragListener(listener);
    }
}
