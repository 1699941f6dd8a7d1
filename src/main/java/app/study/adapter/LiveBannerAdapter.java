/*
 * Feeds live sessions to a ViewPager, inflating one page per item and styling it by live status.
 * Status -1 shows only an enter prompt over a fixed background. Statuses 0, 1 and 2 show the
 * status label with its icon, the title and the start time over a background taken from bgResIds,
 * and only status 2 shows the viewer count. A page click goes to the optional listener with its
 * position and item, and POSITION_NONE makes setData rebuild every page.
 */
package app.study.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.NLiveBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

/**
 * 直播列表（在Banner） 适配器
 */
public class LiveBannerAdapter extends PagerAdapter {

    /**
     * Indexed by status: entry 0 for statuses 0 and 1, entry 1 for status 2, entry 2 for status
     * -1.
     */
    private int[] bgResIds = new int[]{
            R.drawable.m_live_1,
            R.drawable.m_live_2,
            R.drawable.m_live_3,
    };
    private Context context;
    private OnItemClickListener<NLiveBean> itemClickListener;
    private List<NLiveBean> items;

    /**
     * A null list becomes an empty one; otherwise that list itself is kept and later filled by
     * setData.
     */
    public LiveBannerAdapter(Context context, List<NLiveBean> list) {
        this.context = context;
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup vg = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_hp_live_item, container, false);
        final NLiveBean bean = getItem(position);
        int liveStatus = bean.getLiveStatus();
        ImageView ivShadow = vg.findViewById(R.id.iv_shadow);
        TextView tvStatus = vg.findViewById(R.id.tv_status);
        TextView tvTitle = vg.findViewById(R.id.tv_title);
        TextView tvTime = vg.findViewById(R.id.tv_time);
        TextView tvUserCount = vg.findViewById(R.id.tv_count);
        TextView tvEnter = vg.findViewById(R.id.tv_enter);
        ImageView ivEnter = vg.findViewById(R.id.iv_enter);

        // Stays 0 for a status outside -1 to 2, so setBackgroundResource(0) gives no background
        // and the label shows the error text with no icon.
        int defResId = 0;
        // An entry card: the text fields go INVISIBLE, keeping their space, and only the enter
        // text and arrow show.
        if (liveStatus == -1) {
            defResId = bgResIds[2];
            tvStatus.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            tvTime.setVisibility(View.INVISIBLE);
            tvUserCount.setVisibility(View.INVISIBLE);
            tvEnter.setVisibility(View.VISIBLE);
            ivEnter.setVisibility(View.VISIBLE);
            ivShadow.setImageResource(R.drawable.shape_hp_live_item_bg);
        } else {
            // Removes any image the layout puts on the shadow view, so the overlay shape appears
            // only on entry cards.
            ivShadow.setImageResource(0);
            tvStatus.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // The viewer count starts hidden and is turned on below only for status 2.
            tvUserCount.setVisibility(View.INVISIBLE);
            tvEnter.setVisibility(View.INVISIBLE);
            ivEnter.setVisibility(View.INVISIBLE);
            String tvStateValue = "错误状态";
            int ivImgContent = 0;
            if (liveStatus == 0) {//未开始
                defResId = bgResIds[0];
                tvStateValue = "未开播";
                ivImgContent = R.drawable.no_live;
            } else if (liveStatus == 1) {//等待开始
                defResId = bgResIds[0];
                tvStateValue = "待直播";
                ivImgContent = R.drawable.wait;
            } else if (liveStatus == 2) {//直播中
                defResId = bgResIds[1];
                tvUserCount.setVisibility(View.VISIBLE);
                tvStateValue = "直播中";
                ivImgContent = R.drawable.hp_live_tip;
            }
            tvStatus.setText(tvStateValue);
            // Only a known status sets a left icon, drawn at its intrinsic size.
            if (ivImgContent != 0) {
                Drawable drawable = context.getResources().getDrawable(ivImgContent);
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            tvTitle.setText(bean.getName());
            // The start time arrives as yyyy-MM-dd HH:mm and is shown as month and day with an
            // AM/PM marker and a 12-hour clock.
            Date date = DateUtils.parseDate(bean.getLiveTimeStr(), "yyyy-MM-dd HH:mm");
            String timeStr = DateUtils.formatDate(date.getTime(), "MM月dd日 a h:mm");
            tvTime.setText(timeStr);
            tvUserCount.setText(bean.getUserCount());
        }
        ivShadow.setBackgroundResource(defResId);
        // position and bean are captured per page, so the click reports the item this page was
        // built from.
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, bean);
                }
            }
        });
        try {
            container.addView(vg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vg;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public NLiveBean getItem(int position) {
        return items.get(position);
    }

    public void setData(List<NLiveBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(OnItemClickListener<NLiveBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
