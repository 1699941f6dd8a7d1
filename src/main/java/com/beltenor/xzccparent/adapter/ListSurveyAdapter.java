/*
 * Renders a flat list of StageTestList entries as a two-level list. getBeanType() picks both the
 * view type and the layout: 0 is a group header row and 1 is a child row showing a title and a
 * completion status. The constructor passes a null list with load-more on, so rows arrive later
 * through the base class.
 */
package com.beltenor.xzccparent.adapter;

import android.content.Context;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.StageTestList;

/**
 * 量表父adapter
 */
public class ListSurveyAdapter extends CommonBaseAdapter<StageTestList> {

    public ListSurveyAdapter(Context context) {
        super(context, null, true);
    }

    @Override
    protected int getViewType(int pos, StageTestList stageTestList) {
        return stageTestList.getBeanType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_survey_group;
            case 1:
                return R.layout.item_survey_child;
        }

        // Any bean type other than 0 or 1 gets 0, which is not a valid layout resource id.
        return 0;
    }

    @Override
    protected void convert(ViewHolder2 holder, StageTestList item, int position) {
        int viewType = item.getBeanType();
        switch (viewType) {
            case 0:
                holder.setText(R.id.tv_content, item.getTitle());
                break;
            case 1:
                holder.setText(R.id.tv_title, item.getTitle());
                // Status 0 writes 未完成 and disables the status image, and status 1 writes 已完成 and
                // enables it. Any other value leaves both as the reused holder last set them.
                if (item.getTestStatus() == 0){
                    holder.setText(R.id.tv_status,"未完成");
                    holder.getView(R.id.img_status).setEnabled(false);
                }
                if (item.getTestStatus() == 1){
                    holder.setText(R.id.tv_status,"已完成");
                    holder.getView(R.id.img_status).setEnabled(true);

                }
                break;
        }
    }



    /**
     * Adds nothing to the base class behaviour.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
