/*
 * Binds invoicing-application rows and tracks which ones the user has selected. Selection lives in
 * each bean's checked flag. A row tap flips that flag and the checkbox together, then passes the
 * click to the caller's listener. The checkbox itself is made non-clickable, so the row handler is
 * the only path that changes selection, and getCheckedItems later reads the flags back.
 */
package app.invoicing

import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.ApplyInvoicingListBean

class ApplyInvoicingAdapter(
    context: Context?,
    datas: MutableList<ApplyInvoicingListBean>?,
    isOpenLoadMore: Boolean,
    private val clickListener: View.OnClickListener,
) :
    CommonBaseAdapter<ApplyInvoicingListBean>(context, datas, isOpenLoadMore) {

    override fun convert(holder: ViewHolder2, data: ApplyInvoicingListBean, position: Int) {
        holder.setText(R.id.className, data.className)
        holder.setText(R.id.invoicingDate, data.startTime)
        holder.setText(R.id.invoicingAmount, "实付金额：${data.amount}")
        val checkBox = holder.getView<CheckBox>(R.id.check).apply {
            isClickable = false
            isChecked = data.checked
        }
        // The new value is taken from the checkbox rather than the bean. Both were set equal just
        // above, so either source gives the same result.
        holder.itemView.setOnClickListener {
            val target = !checkBox.isChecked
            data.checked = target
            checkBox.isChecked = target
            clickListener.onClick(it)
        }
    }

    /**
     * Returns beans in list order. The result is empty when nothing is checked.
     */
    fun getCheckedItems(): List<ApplyInvoicingListBean> {
        val checked = mutableListOf<ApplyInvoicingListBean>()
        for (i in mDatas) {
            if (i.checked) {
                checked.add(i)
            }
        }
        return checked
    }

    override fun getItemLayoutId(i: Int): Int = R.layout.item_apply_invoicing
}
