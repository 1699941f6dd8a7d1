/*
 * Binds one list row per AtelierBean, turning the bean's dates, quota, address, mode and status
 * codes into text, visibility and button styling. The constructor's status switches between two
 * display modes: 0 shows the registration window and quota, and 1 shows the activity dates and,
 * for mode 2, the address. Rows are recycled, so each view keeps its last text or style wherever a
 * branch leaves it untouched. The layout comes from getItemLayoutId, and CommonBaseAdapter calls
 * convert for each row.
 */
package com.beltenor.xzccparent.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import base.common.util.time.DateUtil
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter
import com.beltenor.xzccparent.R
import com.beltenor.xzccparent.model.bean.AtelierBean

/**
 * status is fixed for the adapter's lifetime, so every row in one list uses the same display mode.
 */
class WorkShopListAdapter(private var status:Int,context: Context, datas: List<AtelierBean>?, isOpenLoadMore: Boolean) : CommonBaseAdapter<AtelierBean>(context, datas, isOpenLoadMore) {
    override fun convert(holder: BaseViewHolder, data: AtelierBean, position: Int) {
        val tv_time = holder.findView<TextView>(R.id.tv_time)
        val tv_num = holder.findView<TextView>(R.id.tv_num)
        val tv_status = holder.findView<TextView>(R.id.tv_status)
        val tv_tip = holder.findView<TextView>(R.id.tv_tip)
        val tv_addr = holder.findView<TextView>(R.id.tv_addr)

        // The quota label is filled in every mode, but it is visible only when status is 0.
        tv_num.text = "活动名额" + data.allCount + "人"
        holder.setText2(R.id.tv_title, data.name)
        holder.setText2(R.id.tv_tip,data.stageName)
        if (status == 0) {
            tv_addr.visibility = View.GONE
            tv_num.visibility = View.VISIBLE
            // Both times are parsed with the pattern "yyyy-MM-dd HH:mm", turned into epoch millis
            // and reformatted. The start keeps its year and the end drops it, joined by a hyphen.
            // Nothing here catches a parse failure.
            tv_time.text = "报名时间：" + DateUtil.formatMillis(DateUtil.parseDate(data.applyStartTime, "yyyy-MM-dd HH:mm").time, "yyyy年MM月dd日 HH:mm") +
                    "-" + DateUtil.formatMillis(DateUtil.parseDate(data.applyEndTime, "yyyy-MM-dd HH:mm").time, "MM月dd日 HH:mm")

        } else if (status == 1) {
            // Only mode 2 rows show the address line in this mode.
            if (data.mode==2){
                tv_addr.visibility = View.VISIBLE
            }else{
                tv_addr.visibility = View.GONE
            }
            tv_num.visibility = View.GONE
            // Any exception from parsing or formatting the activity dates is swallowed, and
            // tv_time is cleared.
            try {
                // Activity dates are parsed as date-only "yyyy-MM-dd" values, so no time of day
                // appears in the text.
                tv_time.text = "活动时间：" + DateUtil.formatMillis(DateUtil.parseDate(data.activityStartDate, "yyyy-MM-dd").time, "yyyy年MM月dd日") +
                        "-" + DateUtil.formatMillis(DateUtil.parseDate(data.activityEndDate, "yyyy-MM-dd").time, "MM月dd日")
            }catch (e :Exception){ tv_time.text = "" }

        }
        // The address text is set even when the row is hidden, and a null or empty address falls
        // back to a fixed placeholder.
        if (data.address.isNullOrEmpty()){
            tv_addr.text = "活动地址：暂定（请留意后续通知）"
        }else{
            tv_addr.text = "活动地址：${data.address}"
        }

        // Any mode other than 1 or 2 leaves the previous row's label and icon in place.
        when (data.mode) {
            1 -> {
                tv_status.text = "线上课程"
                tv_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online_01, 0, 0, 0)
            }
            2 -> {
                tv_status.text = "线下课程"
                tv_status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_01, 0, 0, 0)
            }
        }

        var tvEnter = holder.findView<TextView>(R.id.tv_enter)
        // 0报名未开始 1报名中 2已报满 3报名已结束 4活动已取消 9我已报名 10写评价 11查看评价
        if (data.joinStatus == 0) {
            when (data.applyStatus) {
                0 -> {
                    tvEnter.text = "报名未开始"
                    tvEnter.setBackgroundResource(R.drawable.selector_btn_02)
                    tvEnter.setTextColor(Color.BLACK)
                    tvEnter.isEnabled = true
                }
                1 -> {
                    tvEnter.text = "报名中"
                    // The active states share the pink selector with white text.
                    tvEnter.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100)
                    tvEnter.setTextColor(Color.WHITE)
                    tvEnter.isEnabled = true
                }
                2 -> {
                    tvEnter.text = "已报满"
                    tvEnter.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100)
                    tvEnter.setTextColor(Color.WHITE)
                    tvEnter.isEnabled = true
                }
                3 -> {
                    tvEnter.text = "报名已结束"
                    // Closed and cancelled states use grey text on shape_btn_01.
                    tvEnter.setBackgroundResource(R.drawable.shape_btn_01)
                    tvEnter.setTextColor(Color.parseColor("#FFA7A7A7"))
                }
                4 -> {
                    tvEnter.text = "活动已取消"
                    tvEnter.setBackgroundResource(R.drawable.shape_btn_01)
                    tvEnter.setTextColor(Color.parseColor("#FFA7A7A7"))
                }
                9 -> {
                    tvEnter.text = "我已报名"
                    tvEnter.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100)
                    tvEnter.setTextColor(Color.WHITE)
                    tvEnter.isEnabled = true
                }
                10 -> {
                    tvEnter.text = "写评价"
                    tvEnter.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100)
                    tvEnter.setTextColor(Color.WHITE)
                    tvEnter.isEnabled = true
                }
                11 -> {
                    tvEnter.text = "查看评价"
                    tvEnter.setBackgroundResource(R.drawable.shape_btn_01)
                    tvEnter.setTextColor(Color.BLACK)
                    tvEnter.isEnabled = true
                }
                else -> {

                }
            }
        } else {
            tvEnter.text = "旷课"
            tvEnter.setTextColor(Color.BLACK)
            tvEnter.setBackgroundResource(R.drawable.shape_btn_01)
        }
    }

    /**
     * Every row inflates the same layout, whatever its viewType.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.v_workshop_list_item
    }
}
