/*
 * Gives every item of a grid RecyclerView the same spacing on all four sides.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppLog;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int color;
    private Paint paint;

    public GridSpacingItemDecoration(int spacing) {
        // Colour 0 is fully transparent.
        this(spacing,0);
    }

    public GridSpacingItemDecoration(int spacing,int color) {
        this.spacing = spacing;
        this.color = color;
        initPaint();
    }

    private void initPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager and an adapter must be set, or this cast
        // and the item count call throw.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childSize = parent.getAdapter().getItemCount();
        int spanCount = layoutManager.getSpanCount();
        int childPosition = parent.getChildAdapterPosition(view);
        // Neighbouring items each add their own margin, so spacing 8 leaves 16 px between items
        // and 8 px at the list edges.
        outRect.set(spacing, spacing, spacing, spacing);
        AppLog.info("childSize:"+childSize+"childPosition:"+childPosition);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
