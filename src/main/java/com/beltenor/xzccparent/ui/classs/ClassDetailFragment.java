/*
 * Introduction tab for one course. It takes the course id from its arguments, asks the API for the
 * course's introduction entries and shows each entry's image in a vertical list. onActivityCreated
 * builds the views before it loads, because the network callback writes into the adapter that
 * initView creates. A null or empty result shows the empty view.
 */
package com.beltenor.xzccparent.ui.classs;

import app.api.ApiClient;
import app.api.ChatManager;
import app.ui.contacts.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ClassIntroductionBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

public class ClassDetailFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private IntroductionAdapter adapter;
    private String classId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_detail;
    }

    private void initView() {
        // Requires the fragment to be made through newInstance; without arguments, getArguments
        // returns null and this call fails.
        classId = getArguments().getString("id");
        // The adapter starts with no data and no item animation; rows arrive later through
        // setData.
        adapter = new IntroductionAdapter(getHostActivity(), null, false);
        rvList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rvList.setAdapter(adapter);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rvList.getRootView(), "暂无信息", R.drawable.empty_2);
        adapter.setEmptyView(emptyView);
    }

    private void loadData() {
        ApiClient.listClassIntroductions(classId, new ChatManager.UserInfoCallback<List<ClassIntroductionBean>>() {
            @Override
            public void success(List<ClassIntroductionBean> bean) {
                // Null and zero-size lists are both treated as empty, so a response of 0 entries
                // switches the adapter to its empty view instead of setting an empty list.
                if (bean != null && bean.size() > 0) {
                    adapter.setData(bean);
                } else {
                    adapter.showEmptyView();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Stores the id under the "id" key that initView reads back.
     */
    public static ClassDetailFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        ClassDetailFragment fragment = new ClassDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }

    private class IntroductionAdapter extends CommonBaseAdapter<ClassIntroductionBean> {

        public IntroductionAdapter(Context context, List<ClassIntroductionBean> datas, boolean useAnim) {
            super(context, datas, useAnim);
        }

        @Override
        protected void convert(ViewHolder2 viewHolder, ClassIntroductionBean item, int position) {
            // Only the image is bound for each row. Glide loads it against the host activity, so
            // the load follows that activity's lifecycle.
            Glide.with(getHostActivity()).load(item.getImageUrl()).into((ImageView) viewHolder.getView(R.id.iv_img));
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_class_introduction;
        }
    }
}
