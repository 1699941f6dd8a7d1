/*
 * Shows one leaderboard passed in through the arguments, without any network request. newInstance
 * turns the list into a JSON string plus a status code, and onActivityCreated parses it back and
 * fills the list once. The status chooses how each row's tv_time value reads: 2 as shares, 3 as
 * commendations, anything else as a duration in hours. Rows ranked 1 to 3 show a medal image and
 * others a number, and the first row is highlighted when it belongs to the signed-in user.
 */
package com.beltenor.xzccparent.ui.conedu;

import app.ui.contacts.BaseFragment;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.GsonUtil;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CEAskOrderItemBean;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

public class QAndATimeLeaderBoardFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private boolean loading;

    private LeaderBoardAdapter adapter;
    /**
     * Parsed from the JSON argument in onActivityCreated; null before that or when the argument is
     * empty.
     */
    private List<CEAskOrderItemBean> orderItems;
    /**
     * 1, 2 or 3 as passed by the activity; read in convert to pick the tv_time format.
     */
    private Integer status;

    public static QAndATimeLeaderBoardFragment newInstance(List<CEAskOrderItemBean> orderItemBeans, int status) {
        Bundle args = new Bundle();
        QAndATimeLeaderBoardFragment fragment = new QAndATimeLeaderBoardFragment();
        // The list travels as a JSON string, so the item beans are stored in the Bundle only as
        // text.
        args.putString("datas", GsonUtil.getInstance().toJson2(orderItemBeans));
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_live_back;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String datas = getArguments().getString("datas");
        status = getArguments().getInt("status");
        rv_list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new LeaderBoardAdapter(getHostActivity(), null, true);
        EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rv_list.getRootView(), "暂无信息", R.drawable
                .empty_3);
        adapter.setEmptyView(emptyView);

        View footer = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loadingText = footer.findViewById(R.id.loading_text);
        loadingText.setText("— 到底了 —");
        // Adds 50dp of bottom padding below the end marker, converted to pixels for the screen
        // density.
        footer.setPadding(0, 0, 0, DensityUtil.dp2px(getContext(), 50.0F));
        adapter.addFooterView(footer);

        rv_list.setAdapter(adapter);

        // An empty string shows the empty view and returns early, leaving swipe refresh enabled.
        if (TextUtils.isEmpty(datas)) {
            adapter.showEmptyView();
            return;
        }
        // The data is fixed for this fragment, so pull-to-refresh is turned off.
        srl_refresh.setEnabled(false);
        // The TypeToken keeps the generic element type so the parsed items come back as
        // CEAskOrderItemBean.
        orderItems = GsonUtil.getInstance().fromJsonType(datas, new TypeToken<List<CEAskOrderItemBean>>() {
        }.getType());
        showData();

    }

    private void showData() {
        // A null list and an empty list both lead to the empty view; the spinner is stopped in
        // either case.
        if (orderItems != null && orderItems.size() > 0) {
            adapter.setData(orderItems);
            stopRefreshing();
        } else {
            adapter.showEmptyView();
            stopRefreshing();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle
            bundle) {
        return super.onCreateView(inflater, viewGroup, bundle);
    }


    private void stopRefreshing() {
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(false);
            loading = false;
        }
    }


    class LeaderBoardAdapter extends CommonBaseAdapter<CEAskOrderItemBean> {

        public LeaderBoardAdapter(Context context, List<CEAskOrderItemBean> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }


        @Override
        protected void convert(ViewHolder2 holder, CEAskOrderItemBean itemData, int position) {
            // Glide shows the default avatar while the user image loads.
            Glide.with(getActivity())
                    .load(itemData.getUserImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            // With status 2 and num 7 the text reads "7次分享"; with status 1 the num is turned into
            // a Float and passed to DateUtils.formatHours.
            if (status == 2) {
                holder.setText(R.id.tv_time, itemData.getNum() + "次分享");
            } else if (status == 3) {
                holder.setText(R.id.tv_time, itemData.getNum() + "次嘉许");
            } else {
                holder.setText(R.id.tv_time, DateUtils.formatHours(Float.valueOf(itemData.getNum())));
            }
            holder.setText(R.id.tv_name, itemData.getUserName());
            String orderNo = itemData.getOrderNo();
            if (!TextUtils.isEmpty(orderNo)) {
                // orderNo is parsed as a decimal string; "4" becomes 4, takes the last branch and
                // shows "4" in tv_num.
                Integer intNo = Integer.valueOf(orderNo);
                if (intNo != null) {
                    // Every rank branch sets the visibility of both iv_tip and tv_num, so a
                    // recycled row does not keep the medal or number of its previous item.
                    if (intNo == 1) {
                        holder.setVisibility(R.id.iv_tip, View.VISIBLE);
                        holder.setVisibility(R.id.tv_num, View.GONE);
                        holder.setImageResource(R.id.iv_tip, R.drawable.first);
                        holder.setTextColor(R.id.tv_time, Color.parseColor("#FF8969F6"));
                    } else if (intNo == 2) {
                        holder.setVisibility(R.id.iv_tip, View.VISIBLE);
                        holder.setVisibility(R.id.tv_num, View.GONE);
                        holder.setImageResource(R.id.iv_tip, R.drawable.third);
                        holder.setTextColor(R.id.tv_time, Color.parseColor("#FF8969F6"));
                    } else if (intNo == 3) {
                        holder.setVisibility(R.id.iv_tip, View.VISIBLE);
                        holder.setVisibility(R.id.tv_num, View.GONE);
                        holder.setImageResource(R.id.iv_tip, R.drawable.second);
                        holder.setTextColor(R.id.tv_time, Color.parseColor("#FF8969F6"));
                    } else {
                        holder.setVisibility(R.id.iv_tip, View.INVISIBLE);
                        holder.setVisibility(R.id.tv_num, View.VISIBLE);
                        holder.setText(R.id.tv_num, intNo + "");
                        holder.setTextColor(R.id.tv_time, Color.parseColor("#FF1D1D1F"));
                    }
                }
            }
            //如果是本人的,高亮显示
            // A recycled row may carry the highlight, so each row starts without a background.
            holder.itemView.setBackground(null);
            // Only the first row is compared with BaseApp.getUserId(); on a match the purple value
            // colour overrides the rank colour set above because it runs later.
            if (position == 0) {
                String userId = itemData.getUserId();

                if (TextUtils.equals(userId, BaseApp.getUserId())) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFF7F9FC"));
                    holder.setTextColor(R.id.tv_time, Color.parseColor("#FF8969F6"));
                }
            }

        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_aanda_time_leader_board_content;
        }

    }
}
