/*
 * Binds each row of a workshop detail list from a DetailItem: it fills in the title and time,
 * loads the avatar image, and then shows or hides views and sets the status view's enabled and
 * selected flags from the item's integer status. The divider is shortened to 15dp on the last row
 * and fills the row's height on every other row. The list and context are handed to
 * CommonBaseAdapter, which supplies mContext and getDataCount used here.
 */
package app.study.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;

import java.util.List;

import app.util.DensityUtil;

public class WorkshopDetailAdapter extends CommonBaseAdapter<WorkshopDetailAdapter.DetailItem> {
    public WorkshopDetailAdapter(Context mContext, List<DetailItem> data, boolean isMultiChooseEnable) {
        super(mContext, data, isMultiChooseEnable);
    }

    /**
     * 一共有四种状态：
     * 0:全部不可见
     * 1:显示头像，隐藏时间，状态选中
     * 2:显示时间，隐藏头像，状态不可用
     * 3:显示时间，隐藏头像，状态可用未选中
     */
    @Override
    protected void convert(ViewHolder2 viewHolder, DetailItem item, int position) {
        TextView title=viewHolder.getView(R.id.tv_title);
        View status=viewHolder.getView(R.id.v_status);
        ImageView avator=viewHolder.getView(R.id.iv_avator);
        TextView time=viewHolder.getView(R.id.tv_time);
        View divider=viewHolder.getView(R.id.v_divider);
        // The cast requires the divider's parent to be a ConstraintLayout, otherwise it throws
        // ClassCastException; the params object is changed in place.
        ViewGroup.MarginLayoutParams params= (ConstraintLayout.LayoutParams)divider.getLayoutParams();
        // Only the last row gets the short divider, e.g. with 5 items position 4 gets 15dp while
        // positions 0 to 3 get MATCH_PARENT.
        if (position==getDataCount()-1){
            params.height= DensityUtil.dp2px(mContext,15);
        }else {
            // Set on every bind because row views are reused, so a view that was last in an
            // earlier bind would otherwise keep its 15dp height.
            params.height=ViewGroup.LayoutParams.MATCH_PARENT;
        }
        title.setText(item.getTitle());
        time.setText(item.getTime());
        // The avatar is loaded for every status, including ones where the image view is hidden;
        // the placeholder shows until the load completes.
        Glide.with(mContext)
                .load(item.avatar)
                .placeholder(R.drawable.ic_info_default_avatar)
                .into(avator);
        // A status outside 0 to 3 matches no case, so visibility and the enabled and selected
        // flags stay as a reused view last had them.
        switch (item.getStatus()){
            case 1:
                title.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                avator.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps each view's space, so rows keep the same layout
                // whichever of avatar or time is shown.
                time.setVisibility(View.INVISIBLE);

                status.setEnabled(true);
                status.setSelected(true);
                break;
            // Hides the four views but leaves the status view's enabled and selected flags as they
            // were, and the divider stays visible.
            case 0:
                title.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
                time.setVisibility(View.INVISIBLE);
                avator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                title.setVisibility(View.VISIBLE);
                avator.setVisibility(View.INVISIBLE);
                time.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                // Case 2 differs from case 3 only in that the status view is disabled here and
                // enabled there; both are unselected.
                status.setEnabled(false);
                status.setSelected(false);
                break;
            case 3:
                title.setVisibility(View.VISIBLE);
                avator.setVisibility(View.INVISIBLE);
                time.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                status.setEnabled(true);
                status.setSelected(false);
                break;
        }
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.v_workshop_detail_item;
    }

    /**
     * The avatar field has no getter; convert reads it directly, which Java allows because
     * DetailItem is nested in the adapter.
     */
    public static class DetailItem{
        private String title;
        private int status;
        private String time;
        private String avatar;

        public DetailItem(String title, int status,String time,String avatar) {
            this.title = title;
            this.status = status;
            this.time=time;
            this.avatar=avatar;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
