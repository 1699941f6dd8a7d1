/*
 * Builds ViewPager pages for live-session cards from a list of NLiveBean, with one inflated view
 * per position. instantiateItem uses the bean's live status to pick the card background, the
 * status text and its drawable, and which labels are visible. It then wires a click that forwards
 * to the optional ItemClickListener and adds the view to the container. setData replaces the list
 * contents and notifies the pager, and because getItemPosition answers POSITION_NONE, the pager
 * rebuilds every page from the new data instead of keeping old views.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.NLiveBean;

import core.shared.app.helper.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NLiveAdapter extends PagerAdapter {
    private Context context;
    private List<NLiveBean> liveList;

    /**
     * Background icons chosen by status: slot 0 for statuses 0 and 1, slot 1 for status 2, and
     * slot 2 for the entry-only status -1.
     */
    private int[] liveIcons = new int[]{R.drawable.m_live_1, R.drawable.m_live_2, R.drawable.m_live_3};
    private ItemClickListener<NLiveBean> onItemClickListener;

    /**
     * A null list becomes an empty one; a non-null list is kept as given, not copied, so later
     * setData calls clear and refill that same list object.
     */
    public NLiveAdapter(Context context, List<NLiveBean> liveList) {
        this.context = context;
        if(liveList == null){
            this.liveList = new ArrayList<>();
        }else {
            this.liveList = liveList;
        }

    }

    public NLiveBean getItem(int postion) {
        return liveList.get(postion);
    }

    /**
     * The list must be non-null. Copying it first lets a caller pass the adapter's own backing
     * list; without the copy, clear() would empty the source before addAll read it.
     */
    public void setData(List<NLiveBean> list) {
        List<NLiveBean> copy = new ArrayList<>(list);
        liveList.clear();
        liveList.addAll(copy);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<NLiveBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        ViewGroup mLiveView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_hp_live_item, container, false);
        final NLiveBean live = getItem(position);

        int realStatus = live.getLiveStatus();
        int realImageID = 0;
        int iconID = 0;
        ImageView shadow = (ImageView) mLiveView.findViewById(R.id.iv_shadow);
        TextView status = (TextView) mLiveView.findViewById(R.id.tv_status);
        TextView title = (TextView) mLiveView.findViewById(R.id.tv_title);
        TextView mTime = (TextView) mLiveView.findViewById(R.id.tv_time);
        TextView mJoinNumber = (TextView) mLiveView.findViewById(R.id.tv_count);

        TextView mJoin = (TextView) mLiveView.findViewById(R.id.tv_enter);
        ImageView mJoinIcon = (ImageView) mLiveView.findViewById(R.id.iv_enter);

        // This text stays only when the status is none of -1, 0, 1 or 2. Such a status also leaves
        // iconID and realImageID at 0, so no status drawable is set and the card background is
        // cleared.
        String realStatusString = "错误状态";

        // Status -1 hides the status, title, time and count, and shows only the enter label and
        // arrow over the shadow drawable, with liveIcons[2] as background.
        if (realStatus == -1) {//仅显示进入入口
            realImageID = liveIcons[2];
            status.setVisibility(View.INVISIBLE);
            title.setVisibility(View.INVISIBLE);
            mTime.setVisibility(View.INVISIBLE);
            mJoinNumber.setVisibility(View.INVISIBLE);
            mJoin.setVisibility(View.VISIBLE);
            mJoinIcon.setVisibility(View.VISIBLE);
            shadow.setImageResource(R.drawable.shape_hp_live_item_bg);
        } else {//未开始、待直播、直播中
            shadow.setImageResource(0);
            status.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            mTime.setVisibility(View.VISIBLE);
            mJoinNumber.setVisibility(View.INVISIBLE);
            mJoin.setVisibility(View.INVISIBLE);
            mJoinIcon.setVisibility(View.INVISIBLE);
            // Worked case: status 2 gives the 直播中 label, liveIcons[1] as background and the
            // hp_live_tip drawable, and it is the only branch that makes the participant count
            // visible.
            if (realStatus == 0) {
                realStatusString = "未开播";
                realImageID = liveIcons[0];
                iconID = R.drawable.no_live;
            } else if (realStatus == 1) {
                realStatusString = "待直播";
                realImageID = liveIcons[0];
                iconID = R.drawable.wait;
            } else if (realStatus == 2) {
                realStatusString = "直播中";
                realImageID = liveIcons[1];
                iconID = R.drawable.hp_live_tip;
                mJoinNumber.setVisibility(View.VISIBLE);
            }
            status.setText(realStatusString);
            // Skipped when iconID stayed 0, which happens for an unknown status, since 0 is not a
            // drawable resource.
            if (iconID != 0) {
                Drawable drawable = context.getResources().getDrawable(iconID);
                status.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            title.setText(live.getName());
            // The bean's time text must match yyyy-MM-dd HH:mm. It is shown again as month and day
            // plus a 12-hour time with the locale's AM/PM marker, so 14:05 appears as 2:05 after
            // the afternoon marker.
            Date date = DateUtil.parseDate(live.getLiveTimeStr(), "yyyy-MM-dd HH:mm");
            mTime.setText(DateUtil.formatDate(date.getTime(), "MM月dd日 a h:mm"));

            mJoinNumber.setText(live.getUserCount());
        }
        // This runs after both branches, so every status, including -1, sets the card background
        // from realImageID.
        shadow.setBackgroundResource(realImageID);
        // position and live are captured per page; they stay in step with the data because
        // POSITION_NONE makes the pager rebuild its pages after each change.
        mLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position, live);
                }
            }
        });
        // If addView throws, the exception is printed and the view is still returned to the pager
        // as the page key.
        try {
            container.addView(mLiveView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mLiveView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
