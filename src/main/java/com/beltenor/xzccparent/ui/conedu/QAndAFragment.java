/*
 * Shows the questions of one ask type as a list. The type arrives in the fragment arguments,
 * onActivityCreated builds the list and fires the first request, and pull-to-refresh repeats that
 * request through refreshData and loadData. The loading flag is shared between refreshData and
 * stopRefreshing so that a second pull is ignored while one is pending, and every request callback
 * stops the spinner. Tapping a row routes to the question detail page with the row id and the type
 * name.
 */
package com.beltenor.xzccparent.ui.conedu;

import app.api.ApiClient;
import app.api.ChatManager;
import app.ui.contacts.BaseFragment;
import router.Router;
import listener.OnItemClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CEAskListBean;
import com.beltenor.xzccparent.model.bean.CEAskTypeBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

public class QAndAFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Set to true by refreshData and cleared by stopRefreshing; while true, further pulls return
     * without sending a request.
     */
    private boolean loading;
    /**
     * Read from the arguments in onActivityCreated; its id selects the list to fetch and its name
     * is handed to the router on item click.
     */
    private CEAskTypeBean askType;
    private QuestionListAdapter adapter;

    /**
     * The key ceAskTypeBean must match the one read in onActivityCreated, and putSerializable
     * requires the bean to be Serializable.
     */
    public static QAndAFragment newInstance(CEAskTypeBean ceAskTypeBean) {
        Bundle args = new Bundle();
        QAndAFragment fragment = new QAndAFragment();
        args.putSerializable("ceAskTypeBean", ceAskTypeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_qanda;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance.
        askType = (CEAskTypeBean) getArguments().getSerializable("ceAskTypeBean");
        // Without a type nothing is set up: the adapter stays null, no refresh listener is
        // attached and no request is sent.
        if (askType == null) {
            return;
        }
        // initView must run before requestQuestions, because the request callbacks write into the
        // adapter that initView creates.
        initView();
        requestQuestions();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle
            bundle) {
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    private void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // Starts with no data; rows arrive through setData once the request succeeds.
        adapter = new QuestionListAdapter(getHostActivity(), null, true);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "暂无信息", R.drawable
                .empty_2);
        adapter.setEmptyView(emptyView);
        // The root view is passed only for layout params, with attach false; the footer becomes an
        // end-of-list marker added by the adapter.
        View footer = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loadingText = footer.findViewById(R.id.loading_text);
        loadingText.setText("— 到底了 —");
        adapter.addFooterView(footer);

        rv_list.setAdapter(adapter);
        // A pull goes through refreshData so the loading guard applies, rather than calling
        // requestQuestions directly.
        srl_refresh.setOnRefreshListener(() -> {
            refreshData();
        });
        adapter.setOnItemClickListener(new OnItemClickListener<CEAskListBean>() {

            @Override
            public void onItemClick(ViewHolder2 holder, CEAskListBean itemData, int position) {
                // route_data carries the question id and ROUTE_DATA_03 the type name as string
                // extras for the detail route.
                Router.getInstance().build("/xzjy/qanda_detail").withString("route_data", itemData.getId())
                        .withString("ROUTE_DATA_03", askType.getName())
                        .navigation();

            }
        });

    }

    /**
     * The first call, from onActivityCreated, does not turn the spinner on; only calls through
     * loadData do.
     */
    private void requestQuestions() {
        ApiClient.listAskByType(askType.getId(), new ChatManager.UserInfoCallback<List<CEAskListBean>>() {
            @Override
            public void success(List<CEAskListBean> askListBeans) {
                try {
                    // An empty result shows the empty view instead of setting an empty list.
                    if (askListBeans.size() > 0) {
                        adapter.setData(askListBeans);
                    } else {
                        adapter.showEmptyView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Running in finally means the spinner stops and the loading flag clears even
                    // when binding the data throws.
                    stopRefreshing();
                    dismissLoading();
                }
            }

            @Override
            public void fail(String info) {
                // A failed request shows the empty view and stops the spinner, which also clears
                // the loading flag so the user can pull again.
                adapter.showEmptyView();
                stopRefreshing();
            }
        });
    }

    private void refreshData() {
        if (loading) {
            return;
        }
        loading = true;
        loadData();
    }

    private void loadData() {
        startRefreshing();
        requestQuestions();
    }


    /**
     * loading is cleared only while the swipe layout is still bound; after unbind has nulled the
     * field the flag keeps its value.
     */
    private void stopRefreshing() {
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(false);
            loading = false;
        }
    }

    private void startRefreshing() {
        if (srl_refresh != null)
            srl_refresh.setRefreshing(true);
    }

    /**
     * Renders each question as its title plus one summary line built from the share count and
     * share status.
     */
    class QuestionListAdapter extends CommonBaseAdapter<CEAskListBean> {

        public QuestionListAdapter(Context context, List<CEAskListBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }


        @Override
        protected void convert(ViewHolder2 holder, CEAskListBean itemData, int position) {
            holder.setText(R.id.tv_title, itemData.getName());
            StringBuffer sb = new StringBuffer();
            // For shareCount 5 and shareStatus 1 the line reads "5人写下了分享  |  我已分享"; any other
            // status leaves only the count part.
            sb.append(itemData.getShareCount() + "人写下了分享");
            if (itemData.getShareStatus() == 1) {
                sb.append("  |  我已分享");
            }

            holder.setText(R.id.tv_content, sb.toString());
            // Both branches set a background so a recycled holder never keeps the rounded bottom
            // of an earlier last row; with 4 data rows only position 3 gets it.
            if (position == getDataCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.rc_selector_item_hover_bottom);
            } else {
                holder.itemView.setBackgroundResource(R.color.white);

            }

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_qanda_list;
        }

    }
}
