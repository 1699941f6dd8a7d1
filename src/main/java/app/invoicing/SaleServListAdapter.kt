/*
 * Binds each SaleServListBean to the single item_change_order row layout, showing the name, the
 * date with a fixed label, and a check marker that is visible only when the bean is checked.
 */
package app.invoicing

import android.content.Context
import android.view.View
import butterknife.R
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.SaleServListBean

class SaleServListAdapter(context: Context?,datas:List<SaleServListBean>?,isOpenLoadMore:Boolean)
    : CommonBaseAdapter<SaleServListBean>(context, datas, isOpenLoadMore){
    override fun getItemLayoutId(viewType: Int): Int {
        return com.beltenor.xzccparent.R.layout.item_change_order
    }

    override fun convert(holder: ViewHolder2, data: SaleServListBean, i: Int) {
        holder.setText(R.id.title,data.name)
        holder.setText(com.beltenor.xzccparent.R.id.subTitle,""+"开营时间："+data.date)
        // INVISIBLE keeps the marker's space reserved, so rows don't shift when selection changes.
        holder.setVisibility(com.beltenor.xzccparent.R.id.check,if (data.checked) View.VISIBLE else View.INVISIBLE)
    }
}
