package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The live room's chat list: its top edge fades out while older messages are scrolled above it
 * (ChatListAdapter turns the fade on when the first row is out of view); the bottom never fades.
 */
public class FadingRecyclerView extends RecyclerView {
    private boolean topFadeEnabled;

    public FadingRecyclerView(Context context) {
        this(context, null);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
    }

    public void setTopFadeEnabled(boolean enabled) {
        topFadeEnabled = enabled;
        invalidate();
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return topFadeEnabled ? super.getTopFadingEdgeStrength() : 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
