/*
 * Shows a vertical list of task replies in rvList. The adapter is built over a new empty list, and
 * this class never adds any rows to it. An empty view with its own message and image is attached
 * to the adapter. Each row would use the item_msg_study layout, but convert sets nothing on it.
 */
package com.beltenor.xzccparent.ui.msg;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.EmptyAwareAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class MsgTaskActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    public void initData2() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        List<String> data = new ArrayList<>();
        EmptyAwareAdapter<String> adapter = new MsgTaskAdapter(this, data, false);
        // The empty view is hosted in the root of the list's view hierarchy, so it can cover the
        // screen instead of sitting inside the RecyclerView.
        adapter.setEmptyView(new EmptyView(this, (ViewGroup) rvList.getRootView(), "没有发现任务回复", R.drawable.empty_3));
        rvList.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_task;
    }

    /**
     * Every view type maps to item_msg_study, and convert leaves the inflated row exactly as the
     * layout defines it.
     */
    static class MsgTaskAdapter extends CommonBaseAdapter<String> {
        public MsgTaskAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected void convert(ViewHolder2 holder, String data, int position) {

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_study;
        }
    }
}
