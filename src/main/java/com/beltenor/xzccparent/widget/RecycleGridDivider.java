/*
 * A RecyclerView item decoration that pads every grid item by the same spacing on all four sides
 * and logs the adapter size and item position on each offset query.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.beltenor.baselib.utils.LogUtil;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private int spacing;
    private Paint paint;
    private int color;

    /**
     * Defaults to a spacing of 1 pixel and, through the next constructor, a color of 0, which on
     * Android is fully transparent.
     */
    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int spacing){
     this(spacing,0);
    }
    public  RecycleGridDivider(int spacing,int color){
     this.spacing=spacing;
     this.color=color;
     initPaint();
    }

    private  void  initPaint(){
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast and getAdapter call require the RecyclerView to use a GridLayoutManager and to
        // already have an adapter set.
        GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
        //总条目数量
        int childSize = parent.getAdapter().getItemCount();
        //列数
        int spanCount = layoutManager.getSpanCount();

        //每个条目的位置
        int childPosition = parent.getChildAdapterPosition(view);
        // Because each item gets spacing on every side, two neighbours end up twice the spacing
        // apart, for example 2 px with spacing 1, while the outer edges get it once.
        outRect.set(spacing,spacing,spacing,spacing);

        LogUtil.e("childSize:"+childSize+"childPosition:"+childPosition);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
