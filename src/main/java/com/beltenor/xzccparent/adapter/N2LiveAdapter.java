/*
 * Binds rows of a live schedule. From the live status code it picks an icon, a label, a label
 * colour and a label background, then sets the title, the reformatted start time and the status
 * tip.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import util.SpanBuilder;
import b.core.lib.time.DateUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.NLiveBean;

import java.util.List;

public class N2LiveAdapter extends CommonBaseAdapter<NLiveBean> {
    private int[] liveStatusIcons = {R.drawable.m_live_11, R.drawable.m_live_12, R.drawable.m_live_13};
    /**
     * Text colours of the first tip view bound. They are kept so that rows without a status colour
     * can be restored to the layout's default after a recycled holder was coloured.
     */
    private ColorStateList defaultTipColors;

    public N2LiveAdapter(Context context, List<NLiveBean> datas, boolean showImg) {
        super(context, datas, showImg);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NLiveBean item, int position) {
        // These defaults hold for status -1 and for any code outside 0 to 2: the error label, no
        // colour and background 0. Status -1 takes the first icon, while other unknown codes leave
        // the icon at 0.
        int liveStatusIcon = 0;
        String liveStatusStr = "错误状态";
        String liveStatusColor = "";
        int liveStatusBg = 0;
        int currentStatus = item.getLiveStatus();
        if (currentStatus == -1) {
            liveStatusIcon = liveStatusIcons[0];
            liveStatusStr = "错误状态";
        } else if (currentStatus == 0) {
            liveStatusIcon = liveStatusIcons[0];
            liveStatusStr = "未开播";
            liveStatusColor = "#3797F0";
            liveStatusBg = R.drawable.shape_radius_4_color_ffeff9fe;
        } else if (currentStatus == 1) {
            liveStatusIcon = liveStatusIcons[1];
            liveStatusStr = "待直播";
            liveStatusColor = "#34BE53";
            liveStatusBg = R.drawable.shape_radius_4_color_eafee7;
        } else if (currentStatus == 2) {
            liveStatusIcon = liveStatusIcons[2];
            liveStatusStr = "直播中";
            liveStatusColor = "#F03D37";
            liveStatusBg = R.drawable.shape_radius_4_color_fffef0ef;
        }

        // The start time string must match yyyy-MM-dd HH:mm, and it is re-rendered in the MM月dd日
        // HH:mm pattern.
        String liveTime = DateUtil.format(DateUtil.parse(item.getLiveTimeStr(), "yyyy-MM-dd HH:mm").getTime(), "MM月dd日 HH:mm");
        Glide.with(mContext).load(liveStatusIcon).fitCenter().into((ImageView) viewHolder.findView(R.id.iv_img));
        TextView title = viewHolder.findView(R.id.tv_content);
        float textSize = title.getTextSize();
        // The name gets a leading margin of 47 dp as the first argument and 0 as the second, with
        // dp converted to pixels through the PDF viewer's Util.
        SpanBuilder areaSpan = SpanBuilder.with(title);
        areaSpan.append(item.getName());
        areaSpan.setLeadingMargin(com.github.barteksc.pdfviewer.util.Util.getDP(mContext, 47), 0);
        areaSpan.create();
        viewHolder.setText2(R.id.tv_time, liveTime);
        viewHolder.setText2(R.id.tv_tip, liveStatusStr);
        viewHolder.setBackgroundRes(R.id.tv_tip, liveStatusBg);
        // 错误状态没有颜色值，恢复默认文字颜色
        TextView tip = viewHolder.findView(R.id.tv_tip);
        if (defaultTipColors == null) {
            defaultTipColors = tip.getTextColors();
        }
        if (!TextUtils.isEmpty(liveStatusColor)) {
            viewHolder.setTextColor2(R.id.tv_tip, Color.parseColor(liveStatusColor));
        } else {
            tip.setTextColor(defaultTipColors);
        }
    }

    @Override
    protected int getItemLayoutId(int i) {
        return R.layout.item_n2_live;
    }
}
