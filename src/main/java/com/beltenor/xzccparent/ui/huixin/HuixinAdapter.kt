/*
 * Binds a list of HuixinListBean rows into a RecyclerView by loading each bean's imageUrl into the
 * row's ImageView with Glide, and supplies an item decoration that paints flat divider bars below
 * rows. List storage and view-holder creation come from CommonBaseAdapter; this class only picks
 * the layout and binds the image. The decoration is independent of the adapter and takes effect
 * only once it is added to a RecyclerView.
 */
package com.beltenor.xzccparent.ui.huixin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.HuixinListBean

class HuixinAdapter(context: Context?, datas: List<HuixinListBean>?, isOpenLoadMore: Boolean) :
    CommonBaseAdapter<HuixinListBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: ViewHolder2, data: HuixinListBean, position: Int) {
        val img = holder.getView(R.id.img) as ImageView
        Glide.with(holder.convertView).load(data.imageUrl).into(img)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_huixin
    }

    class DividerDecoration(
        // 分割线颜色
        color: Int,
        // 分割线高度 单位为像素px
        height: Int,
        // 分割线距离左边边距,单位为像素px
        private val left: Int
    ) :
        RecyclerView.ItemDecoration() {
        // 画笔
        private val paint: Paint
        /**
         * Kept as a field because the constructor parameter is not a property, and onDraw needs it
         * for each bar.
         */
        private val height: Int

        /**
         * @param color  分割线颜色
         * @param height //分割线高度 单位为像素px
         * @param left   分割线距离左边边距,单位为像素px
         */
        init {
            this.height = height
            paint = Paint()
            paint.color = color
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // 这里计算的时候 要加上分割线高度
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                // Skips the last two attached children, so with 5 children on screen bars are
                // drawn only under children 0, 1 and 2.
                if (i < parent.childCount - 2) {
                    val child = parent.getChildAt(i)
                    val params = child
                        .layoutParams as RecyclerView.LayoutParams
                    // The bar starts at the child's bottom edge plus its bottom margin and reaches
                    // height px down; onDraw paints before the children, so any item view
                    // overlapping this rect covers it.
                    val top = child.bottom + params.bottomMargin
                    // 确定分割线的长方形 绘制出分割线
                    val bottom = top + height
                    // The left edge adds the inset from the constructor to the parent's left
                    // padding, e.g. paddingLeft 16 and left 40 start the bar at x = 56; the right
                    // edge stops at the parent's right padding.
                    c.drawRect(
                        left.toFloat() + this.left,
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat(),
                        paint
                    )
                }
            }
        }

    }

}
