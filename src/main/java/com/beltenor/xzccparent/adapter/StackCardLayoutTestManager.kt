/*
 * Lays out RecyclerView items as a vertical stack of cards centred in the view. The current card
 * sits on top, with up to four later cards beneath it, each shifted down, faded and shrunk one
 * step more. onLayoutChildren first measures item 0 to fix the card size and centre, then
 * layoutCards places the cards. scrollVerticallyBy calls layoutCards again with the scroll delta.
 * The shared scrollOffset holds the total scroll, from which the top card and how far it has moved
 * out are derived.
 */
package com.beltenor.xzccparent.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class StackCardLayoutTestManager : RecyclerView.LayoutManager() {
    //滑动总偏移量
    private var scrollOffset: Int = 0
    //竖直方向，还是水平方向滑动
    private val orientation = RecyclerView.VERTICAL;

    //卡片间隔
    private var stackSpacing = 50


    //当前位置偏移量百分比，用于计算透明度，缩放
    private var offsetFraction: Float = 0.toFloat()


    //卡片宽度
    private var cellWidth: Int = 0
    //卡片高度
    private var cellHeight: Int = 0
    //位于当前卡片之前的卡片的透明度
    private var alphaBase = 0f

    //中心点
    private var centerX: Int = 0
    private var centerY: Int = 0
    /**
     * orientation is fixed to VERTICAL, so this returns true and canScrollHorizontally returns
     * false.
     */
    override fun canScrollVertically(): Boolean {
        return orientation == RecyclerView.VERTICAL
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    override fun canScrollHorizontally(): Boolean {
        return orientation == RecyclerView.HORIZONTAL
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // With no items there is no card to measure and none to lay out.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // Must run first, because layoutCards divides by cellHeight and places cards around
        // centerX/centerY.
        initSizes(recycler)
        layoutCards(recycler, state)
    }

    /**
     * Rebuilds every visible card from scratch for the accumulated scroll and returns dy while the
     * stack can still move, else 0.
     */
    private fun layoutCards(recycler: RecyclerView.Recycler, state: RecyclerView.State, dy: Int = 0): Int {
        //暂时移除所有子View,等后面再添加到布局上
        detachAndScrapAttachedViews(recycler);
        var hasMore = false


        // A positive dy pushes scrollOffset below 0, toward later cards.
        scrollOffset = scrollOffset + -1 * dy;

        //滑到顶部时，scrollOffset=0
        if (scrollOffset >= 0) {
            scrollOffset = 0;
        }
        //滑到最后一个卡片时，scrollOffset=-(itemCount-1)*cellHeight
        if (scrollOffset <= -(state.itemCount - 1) * cellHeight) {
            scrollOffset = -(state.itemCount - 1) * cellHeight;
        }
        //根据滑动总偏移量 计算出当前位置
        currentPosition = Math.abs(scrollOffset / cellHeight);

        //当前卡片未滑出部分所占的比例
        offsetFraction =
            (1 - Math.abs((scrollOffset + currentPosition * cellHeight) / cellHeight.toFloat()))


        //最多同时显示5张卡片
        val end = Math.min(
            currentPosition + 4,
            state.itemCount - 1
        )

        //从下层往上层依次布局，当前卡片最后添加
        for (position in end downTo currentPosition) {

            // With cellHeight 200 and scrollOffset -450, currentPosition is 2 (the quotient -2.25
            // truncates) and offsetFraction is 1 - |(-450+400)/200| = 0.75, so the loop runs from
            // position 6, or the last item, down to 2.
            var offset: Int = 0
            var scale: Float
            var alpha: Float

            if (position == currentPosition) {
                alpha = maxAlpha
                // The top card grows from 0.8 to full size as offsetFraction nears 1, and offset
                // equals scrollOffset + position*cellHeight: in the example it is 50px above
                // centre at scale 0.95.
                scale = minScale + (maxScale - minScale) * offsetFraction
                offset = this.scrollOffset - cellHeight * -1 * position;
            } else if (position < currentPosition) {

                alpha = alphaBase
                scale = minScale
                offset = this.scrollOffset - cellHeight * -1 * position;
            } else {
                // For a card k places below the top, with f = offsetFraction, these reduce to
                // alpha 1 - 0.3*(k-1+f), scale 1 - 0.05*(k-1+f) and offset 60*(k-1+f); in the
                // example the next card gets alpha 0.775, scale 0.9625 and sits 45px low.
                alpha = maxAlpha - alphaStep * (position - 1) - alphaStep * offsetFraction + alphaStep * currentPosition
                scale = maxScale - scaleStep * (position - 1) - scaleStep * offsetFraction + scaleStep * currentPosition
                offset = (offsetStep * (position - 1) - offsetStep * offsetFraction * -1 + offsetStep * currentPosition * -1).toInt()
            }

            //从scrap或回收池中取出该位置的view
            val view = recycler.getViewForPosition(position);
            // 将View添加到RecyclerView中
            measureChildWithMargins(view, 0, 0);
            addView(view);



            // 布局该子View,注意这里考虑了View的外边距Margin，而且这里需要加上offset，因为可能存在滑动
            layoutDecoratedWithMargins(
                view,
                centerX - cellWidth / 2,
                centerY - cellHeight / 2 + offset,
                centerX + cellWidth / 2,
                centerY + cellHeight / 2 + offset
            );


            // Alpha and scale change how the view draws, not its laid-out bounds.
            view.alpha = alpha
            view.scaleX = scale
            view.scaleY = scale
        }



        //是否还可以 滑动?
        hasMore = scrollOffset != 0 && scrollOffset != -(state.itemCount - 1) * cellHeight

        // At either bound the scroll is reported as unconsumed, so the RecyclerView stops at the
        // first and last card.
        return if (hasMore) dy else 0
    }

    //scrollHorizontallyBy和scrollVerticallyBy方法在滚动时会被频繁的调用，需要在这个方法中布局和回收所需的View。
    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {

        // The base LayoutManager scrolls nothing and returns 0.
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State)
            : Int {
        // An empty list has no card size to scroll by.
        if (state.itemCount == 0) return 0
        return layoutCards(recycler, state, dy)
    }

    /**
     * 计算相关数据
     * @param recycler
     */
    private fun initSizes(recycler: RecyclerView.Recycler) {
        //初始化item宽高
        detachAndScrapAttachedViews(recycler);
        // Item 0's decorated size becomes the cell for every card.
        val itemView = recycler.getViewForPosition(0);
        addView(itemView);
        measureChildWithMargins(itemView, 0, 0);
        //获取子view测量宽高
        cellHeight = getDecoratedMeasuredHeight(itemView);
        cellWidth = getDecoratedMeasuredWidth(itemView);
        //中心点
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // The probe view goes to scrap, so layoutCards can take it back through
        // getViewForPosition(0).
        detachAndScrapAttachedViews(recycler);
    }


    //当前顶部卡片的位置
    private var currentPosition = 0

    //每层卡片之间的偏移量
    private val offsetStep = 60

    //最大透明度
    private val maxAlpha = 1.0f
    //透明度缩放 越大 上层和下层差距越大
    private val alphaStep = 0.3f

    //最大缩放
    private val maxScale = 1.0f
    //上层和下层之间差距的缩放
    private val scaleStep = 0.05f
    //上层卡片缩小的比例范围
    private val minScale = 0.8f

    private val TAG = "StackCardLayoutTestManager"
}
