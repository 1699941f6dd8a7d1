/*
 * Binds after-sale progress records to rows showing name, type, application date, a status label
 * and an unread dot. afterStatus codes 0, 1 and 2 pick both the label text and its colour. Any
 * other code gives an empty label in black.
 */
package app.invoicing

import android.content.Context
import android.graphics.Color
import android.view.View

import butterknife.R

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.SaleServProgressBean

class SaleServProgressAdapter(context: Context?, datas: MutableList<SaleServProgressBean>?, isOpenLoadMore: Boolean) :
    CommonBaseAdapter<SaleServProgressBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: ViewHolder2, data: SaleServProgressBean, position: Int) {
        holder.setText(R.id.title, data.name)
        holder.setText(com.beltenor.xzccparent.R.id.saleServType, "售后类型：${data.afterTypeName}")
        holder.setText(com.beltenor.xzccparent.R.id.applyDate, "申请日期：${data.createdAt}")
        // Example: afterStatus 1 yields the completed label, and the next when paints it
        // green_34c. A value of 5 gives "" and Color.BLACK.
        val text = when (data.afterStatus) {
            0 -> "处理中"
            1 -> "已完成"
            2 -> "已撤回"
            else -> ""
        }
        holder.setText(com.beltenor.xzccparent.R.id.progressStatus, text)
        val color = when (data.afterStatus) {
            0 -> mContext.resources.getColor(com.beltenor.xzccparent.R.color.yellow_faa)
            1 -> mContext.resources.getColor(com.beltenor.xzccparent.R.color.green_34c)
            2 -> mContext.resources.getColor(com.beltenor.xzccparent.R.color.grey_8f8)
            else -> Color.BLACK
        }
        holder.setTextColor(com.beltenor.xzccparent.R.id.progressStatus, color)
        // The dot shows only for readStatus 0. INVISIBLE keeps the dot's space, so the row layout
        // does not shift between read and unread items.
        holder.setVisibility(com.beltenor.xzccparent.R.id.point, if (data.readStatus == 0) View.VISIBLE else View.INVISIBLE)
    }

    override fun getItemLayoutId(i: Int): Int = com.beltenor.xzccparent.R.layout.item_sale_serv_progress
}
