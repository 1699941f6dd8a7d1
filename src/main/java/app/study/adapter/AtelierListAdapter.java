/*
 * Binds workshop rows for one list tab, picked by the status given to the constructor. Every row
 * gets its title, stage, places text, address text, mode label and an action button. The tab
 * decides which time window is shown, in Chinese date format, and whether the places or the
 * address line is visible. The button's text and style come from the join status first and then
 * from the apply status.
 */
package app.study.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.AtelierBean;

import java.util.List;

import app.util.DateUtils;

/**
 * Workshop (atelier) rows of the workshop list tabs. status is the tab: 0 (open for applying) shows
 * the application window and the places, 1 (mine) the activity dates and, for offline workshops,
 * the address. The button label and colours follow the apply status.
 */
public class AtelierListAdapter extends CommonBaseAdapter<AtelierBean> {
    /**
     * Fixed for the adapter's life, so every row of one adapter takes the same branch.
     */
    private final int status;

    public AtelierListAdapter(int status, Context context, List<AtelierBean> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
        this.status = status;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // All view types use the same row layout.
        return R.layout.v_workshop_list_item;
    }

    @Override
    protected void convert(ViewHolder2 holder, AtelierBean data, int position) {
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvNum = holder.getView(R.id.tv_num);
        TextView tvStatus = holder.getView(R.id.tv_status);
        TextView tvAddr = holder.getView(R.id.tv_addr);
        TextView tvEnter = holder.getView(R.id.tv_enter);

        holder.setText(R.id.tv_title, data.getName());
        holder.setText(R.id.tv_tip, data.getStageName());
        // Set on every row, but it is visible only on the open tab.
        tvNum.setText("活动名额" + data.getAllCount() + "人");
        if (status == 0) {
            tvAddr.setVisibility(View.GONE);
            tvNum.setVisibility(View.VISIBLE);
            // The start time shows the year and the end time drops it. The line reads like
            // "报名时间：yyyy年MM月dd日 HH:mm-MM月dd日 HH:mm", and an unreadable end leaves the text ending
            // at "-".
            tvTime.setText("报名时间：" + reformat(data.getApplyStartTime(), "yyyy-MM-dd HH:mm", "yyyy年MM月dd日 HH:mm")
                    + "-" + reformat(data.getApplyEndTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
        } else if (status == 1) {
            // On the mine tab the address shows only for mode 2 (offline).
            tvAddr.setVisibility(data.getMode() == 2 ? View.VISIBLE : View.GONE);
            tvNum.setVisibility(View.GONE);
            tvTime.setText("活动时间：" + reformat(data.getActivityStartDate(), "yyyy-MM-dd", "yyyy年MM月dd日")
                    + "-" + reformat(data.getActivityEndDate(), "yyyy-MM-dd", "MM月dd日"));
        }
        // With no address, a placeholder saying the address is still to be decided is shown
        // instead.
        tvAddr.setText(TextUtils.isEmpty(data.getAddress()) ? "活动地址：暂定（请留意后续通知）" : "活动地址：" + data.getAddress());

        // mode 1 online, 2 offline
        if (data.getMode() == 1) {
            tvStatus.setText("线上课程");
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online_01, 0, 0, 0);
        } else if (data.getMode() == 2) {
            tvStatus.setText("线下课程");
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_01, 0, 0, 0);
        }

        // Any nonzero join status overrides the apply status: the button shows the absent label
        // with the plain button style.
        if (data.getJoinStatus() != 0) {
            setEnter(tvEnter, "旷课", R.drawable.shape_btn_01, Color.BLACK);
            return;
        }
        // 0报名未开始 1报名中 2已报满 3报名已结束 4活动已取消 9我已报名 10写评价 11查看评价
        switch (data.getApplyStatus()) {
            case 0:
                setEnter(tvEnter, "报名未开始", R.drawable.selector_btn_02, Color.BLACK);
                break;
            case 1:
                setEnter(tvEnter, "报名中", R.drawable.selector_sol_col_fff7c5dc_cor_radius_100, Color.WHITE);
                break;
            case 2:
                setEnter(tvEnter, "已报满", R.drawable.selector_sol_col_fff7c5dc_cor_radius_100, Color.WHITE);
                break;
            case 3:
                setEnter(tvEnter, "报名已结束", R.drawable.shape_btn_01, Color.parseColor("#FFA7A7A7"));
                break;
            case 4:
                setEnter(tvEnter, "活动已取消", R.drawable.shape_btn_01, Color.parseColor("#FFA7A7A7"));
                break;
            case 9:
                setEnter(tvEnter, "我已报名", R.drawable.selector_sol_col_fff7c5dc_cor_radius_100, Color.WHITE);
                break;
            case 10:
                setEnter(tvEnter, "写评价", R.drawable.selector_sol_col_fff7c5dc_cor_radius_100, Color.WHITE);
                break;
            case 11:
                setEnter(tvEnter, "查看评价", R.drawable.shape_btn_01, Color.BLACK);
                break;
            // An apply status outside the listed values leaves the button as it was last bound.
            default:
                break;
        }
    }

    private static void setEnter(TextView tvEnter, String text, int background, int textColor) {
        tvEnter.setText(text);
        tvEnter.setBackgroundResource(background);
        tvEnter.setTextColor(textColor);
    }

    /** The server time in the new format; an unreadable time gives an empty text. */
    private static String reformat(String time, String from, String to) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // parseDate must return a Date, since its time is read with no null check.
        long millis = DateUtils.parseDate(time, from).getTime();
        // A parsed time of 0 ms is treated as unreadable and gives empty text.
        return millis == 0 ? "" : DateUtils.formatDate(millis, to);
    }
}
