/*
 * Lists all courses. It loads them once from the API when the fragment's activity is created and
 * opens ClassDetailActivity for the tapped course, passing the course's id and name. initView must
 * run before loadData, since both callbacks use the adapter it creates. A footer row marks the end
 * of the list, and a failed request shows the empty view.
 */
package com.beltenor.xzccparent.ui.classs;

import app.api.ApiClient;
import app.api.ChatManager;
import app.study.adapter.ClassItemAdapter;
import listener.OnItemClickListener;
import app.ui.contacts.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ClassItemBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ClassFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Cleared when a request finishes, whether it succeeded or failed.
     */
    private boolean loading;
    private List<ClassItemBean> items = new ArrayList<>();
    private ClassItemAdapter adapter;
    private View emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.frg_class;
    }

    private void initView() {
        adapter = new ClassItemAdapter(getContext(), null, true);
        emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty, (ViewGroup) rvList.getRootView(), false);
        emptyView = new EmptyView(getContext(), (ViewGroup) rvList.getRootView(), "没有发现课程信息", R.drawable.ic_plan_main_empty);
        // Leaves the empty view without a click handler.
        emptyView.setOnClickListener(null);
        adapter.setEmptyView(emptyView);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The footer is a separately inflated row placed after the items, with its text replaced
        // to mark the end of the list.
        View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rvList.getRootView(), false);
        TextView textView = view.findViewById(R.id.loading_text);
        textView.setText("— 我也是有底线的 —");
        adapter.addFooterView(view);
        rvList.setAdapter(adapter);
        // The "id" and "title" keys match what ClassDetailActivity.initData2 reads; the title
        // becomes that screen's toolbar title.
        adapter.setOnItemClickListener(new OnItemClickListener<ClassItemBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, ClassItemBean bean, int position) {
                Intent intent = new Intent(getHostActivity(), ClassDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getName());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        ApiClient.listClasses(new ChatManager.UserInfoCallback<List<ClassItemBean>>() {
            @Override
            public void success(List<ClassItemBean> bean) {
                // Unlike the failure path, success never calls showEmptyView; the received list
                // goes straight to setData.
                showData(bean);
            }

            @Override
            public void fail(String msg) {
                adapter.showEmptyView();
                loading = false;
            }
        });
    }

    private void showData(List<ClassItemBean> data) {
        loading = false;
        adapter.setData(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        loadData();
    }
}
