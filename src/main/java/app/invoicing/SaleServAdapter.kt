/*
 * Binds each after-sale service bean to the item_sale_serv row, showing its name and a prefixed
 * opening-time line.
 */
package app.invoicing

import android.content.Context

import butterknife.R

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2
import com.beltenor.xzccparent.model.bean.SaleServListBean

class SaleServAdapter(context: Context?, datas: MutableList<SaleServListBean>?, isOpenLoadMore: Boolean) :
    CommonBaseAdapter<SaleServListBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: ViewHolder2, data: SaleServListBean, position: Int) {
        // The title id is resolved through butterknife.R, while the subtitle and layout use the
        // app's R.
        holder.setText(R.id.title, data.name)
        holder.setText(com.beltenor.xzccparent.R.id.subTitle, "开营时间：${data.date}")
    }

    override fun getItemLayoutId(i: Int): Int = com.beltenor.xzccparent.R.layout.item_sale_serv
}
