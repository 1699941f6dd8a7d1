/*
 * Binds invoice records to the after-sale progress row layout. Each row shows class name, start
 * time, amount, and a status label whose text and colour depend on state. Both when expressions
 * have no else branch, so a new State value stops compilation here until both are extended.
 */
package app.invoicing

import android.content.Context

import butterknife.R

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.InvoicingDetailListBean
import com.beltenor.xzccparent.model.bean.InvoicingDetailListBean.State.DOING
import com.beltenor.xzccparent.model.bean.InvoicingDetailListBean.State.DONE

class InvoicingDetailAdapter(context: Context?, datas: MutableList<InvoicingDetailListBean>?, isOpenLoadMore: Boolean) :
    CommonBaseAdapter<InvoicingDetailListBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: ViewHolder2, data: InvoicingDetailListBean, position: Int) {
        // The title id comes from butterknife.R; every other id and resource in this file comes
        // from the app's R.
        holder.setText(R.id.title, data.className)
        // The layout's saleServType and applyDate slots are reused for the start time and the
        // amount.
        holder.setText(com.beltenor.xzccparent.R.id.saleServType, data.startTime)
        holder.setText(com.beltenor.xzccparent.R.id.applyDate, "开票金额：${data.amount}元")
        val v = when (data.state) {
            DOING -> "进行中"
            DONE -> "已开具"
        }
        holder.setText(com.beltenor.xzccparent.R.id.progressStatus, v)
        val color = when (data.state) {
            DOING -> mContext.resources.getColor(com.beltenor.xzccparent.R.color.grey_8f8)
            DONE -> mContext.resources.getColor(com.beltenor.xzccparent.R.color.green_34c)
        }
        holder.setTextColor(com.beltenor.xzccparent.R.id.progressStatus, color)
    }

    override fun getItemLayoutId(i: Int): Int = com.beltenor.xzccparent.R.layout.item_sale_serv_progress
}
