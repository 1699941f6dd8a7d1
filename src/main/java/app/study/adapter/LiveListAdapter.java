/*
 * Binds live sessions into list rows: the status picks an icon, a label, a label background and a
 * label text color, the name gets a leading margin, and the start time is reformatted. The label's
 * original text colors are stored on the view once, so rows with no status color can fall back to
 * them after reuse.
 */
package app.study.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.NLiveBean;

import java.util.Date;
import java.util.List;

import app.util.DensityUtil;
import app.util.DateUtils;
import util.SpanBuilder;

/**
 * 直播列表 适配器
 */
public class LiveListAdapter extends CommonBaseAdapter<NLiveBean> {

    private int[] statusIcons = new int[]{
            R.drawable.m_live_11,
            R.drawable.m_live_12,
            R.drawable.m_live_13,
    };

    public LiveListAdapter(Context mContext, List<NLiveBean> list, boolean isSectionHeader) {
        super(mContext, list, isSectionHeader);
    }

    @Override
    protected void convert(ViewHolder2 holder, final NLiveBean item, int position) {
        int liveStatus = item.getLiveStatus();
        String tvStateValue = "错误状态";
        int tvStateBg = 0;
        int ivImgContent = 0;
        String textColor = "";
        // Status -1 gets the first icon but keeps the error text, no label background and no
        // color; statuses outside -1 to 2 also get icon 0.
        if (liveStatus == -1) {
            ivImgContent = statusIcons[0];
        } else if (liveStatus == 0) {//未开始
            ivImgContent = statusIcons[0];
            tvStateValue = "未开播";
            tvStateBg = R.drawable.shape_radius_4_color_ffeff9fe;
            textColor = "#3797F0";
        } else if (liveStatus == 1) {//等待开始
            ivImgContent = statusIcons[1];
            tvStateValue = "待直播";
            tvStateBg = R.drawable.shape_radius_4_color_eafee7;
            textColor = "#34BE53";
        } else if (liveStatus == 2) {//直播中
            ivImgContent = statusIcons[2];
            tvStateValue = "直播中";
            tvStateBg = R.drawable.shape_radius_4_color_fffef0ef;
            textColor = "#F03D37";
        }

        // yyyy-MM-dd HH:mm becomes month, day and 24-hour time.
        Date date = DateUtils.parseDate(item.getLiveTimeStr(), "yyyy-MM-dd HH:mm");
        String time = DateUtils.formatDate(date.getTime(), "MM月dd日 HH:mm");

        Glide.with(mContext).load(ivImgContent).fitCenter().into((ImageView) holder.getView(R.id.iv_img));
        TextView tvTextView = (TextView) holder.getView(R.id.tv_content);
        tvTextView.getTextSize();
        SpanBuilder sbBuilder = SpanBuilder.with(tvTextView);
        // The name goes through SpanBuilder with 47dp, converted to pixels, as the first margin
        // argument and 0 as the second.
        sbBuilder.append(item.getName())
                .setLeadingMargin(DensityUtil.dp2px(mContext, 47), 0)
                .create();
        holder.setText(R.id.tv_time, time);
        holder.setText(R.id.tv_tip, tvStateValue);
        // Statuses without a background pass 0 here.
        holder.setBackgroundRes(R.id.tv_tip, tvStateBg);
        TextView tvTip = (TextView) holder.getView(R.id.tv_tip);
        // The tag, keyed by the view's own id, is written only on the first bind, before any color
        // is set, so it holds the layout's colors, not a previous row's.
        if (tvTip.getTag(R.id.tv_tip) == null) {
            tvTip.setTag(R.id.tv_tip, tvTip.getTextColors());
        }
        // 未知状态没有颜色值，恢复默认文字颜色
        if (!TextUtils.isEmpty(textColor)) {
            holder.setTextColor(R.id.tv_tip, Color.parseColor(textColor));
        } else {
            tvTip.setTextColor((ColorStateList) tvTip.getTag(R.id.tv_tip));
        }

    }


    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_n2_live;
    }

}
