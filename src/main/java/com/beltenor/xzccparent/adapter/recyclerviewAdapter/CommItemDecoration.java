/*
 * Draws a solid divider of fixed thickness after every visible child, below each row in vertical
 * lists and to the right of each item otherwise. getItemOffsets first reserves that gap on every
 * child, and onDraw then paints a rectangle of the same size into it, so both rely on the same
 * orientation test and spacing. The divider runs across the parent's padded width or height, not
 * only the child's.
 */
package com.beltenor.xzccparent.adapter.recyclerviewAdapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class CommItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;//分割线画笔
    /**
     * One Rect is reused for every child on each draw.
     */
    private Rect bounds;//分割的矩形轨迹
    private int spacing;//分割线大小
    private int orientation;

    /**
     * spacing is the divider size in px, drawn in color (0 leaves it transparent). orientation is
     * the list's: VERTICAL puts the divider below each row, anything else to its right.
     */
    public CommItemDecoration(Context context, int orientation, int color, int spacing) {
        this.orientation = orientation;
        this.spacing = spacing;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        bounds = new Rect();
    }

    /**
     * Example: child right 200, rightMargin 8, spacing 2 gives a strip from x 208 to 210, running
     * from the top padding down to the height minus the bottom padding.
     */
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();//获取父容器的四边边距
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        //获取父容器中的子View容器数量
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //根据索引获取对应的子View
            final View child = parent.getChildAt(i);
            //获取子View相对父View的布局
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //计算分割线左边界位置
            final int left = child.getRight() + params.rightMargin;
            //计算分割线右边界位置
            final int right = left + spacing;
            //指定分割线的矩形范围，形成轨迹
            bounds.set(left, top, right, bottom);
            //画矩形分割线
            canvas.drawRect(bounds, paint);
        }
    }

    /**
     * Example: child bottom 100, bottomMargin 4, spacing 2 gives a strip from y 104 to 106 across
     * the padded width; each visible child, including the last, gets one.
     */
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();//获取父View的四边边距
        final int right = parent.getWidth() - parent.getPaddingRight();

        //获取父View中的子View容器数量
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            //根据索引获取对应的子View
            final View child = parent.getChildAt(i);
            //获取子View在父View中的边界
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //计算分割线上边界位置
            final int top = child.getBottom() + params.bottomMargin;
            //计算分割线下边界位置
            final int bottom = top + spacing;
            //指定分割线的矩形范围，形成轨迹
            bounds.set(left, top, right, bottom);
            //画矩形分割线
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // LinearLayout.VERTICAL equals RecyclerView.VERTICAL, so either constant works; the gap
        // goes only after an item, never before the first.
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, spacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // ItemDecoration.onDraw paints beneath the children, so the strip shows in the reserved
        // gap and does not cover item content.
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
