/*
 * Lists the cases of one category as a two-column grid, one instance per pager tab. newInstance
 * stores the category id in the arguments, and onActivityCreated reads it back, builds the grid,
 * adapter, empty view and end footer, then requests that category's cases. A non-empty reply fills
 * the adapter; an empty or failed one shows the empty view. Taps open the player route unless a
 * voice call is active. Each row's cover image goes through a Glide target remembered on the row,
 * so rebinding cancels the old load.
 */
package com.beltenor.xzccparent.ui.study;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ChatManager;
import app.ui.contacts.BaseFragment;
import app.util.DensityUtil;
import app.util.MediaBeanMapper;
import app.util.ToastUtil;

import router.Router;

import app.rtc.RtcManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.NCaseBean;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.GridSpacingItemDecoration;

import java.util.List;

import listener.OnItemClickListener;

import com.bumptech.glide.request.transition.Transition;

public class GreatCaseFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerView list;
    /**
     * Read from the "id" argument; the activity's leading tab passes an empty string, the other
     * tabs a case type id.
     */
    private String categoryId;

    private List<NCaseBean> cases;



    private void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        list.setLayoutManager(manager);
        list.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dp2px(getHostActivity(), 4.0F)));
        adapter = new GreatCaseAdapter(getContext(), null, true);
        EmptyView emptyView = new EmptyView(getHostActivity(), R.layout.list_empty2, (ViewGroup) list.getRootView(), "没有发现精品案例", -1);
        adapter.setEmptyView(emptyView);
        // Inflated with attachToRoot false so the footer is parented by the adapter rather than
        // added to the root view.
        View endPage = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) list.getRootView(), false);
        TextView loading_text = (TextView) endPage.findViewById(R.id.loading_text);
        loading_text.setText("— 已加载全部内容 —");
        adapter.addFooterView(endPage);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener<NCaseBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, NCaseBean data, int position) {
                // A running voice call blocks opening the player and shows a toast instead.
                if (RtcManager.getInstance().isVoip2()) {
                    ToastUtil.showToast(getHostActivity(), "当前正在进行语音通话，无法查看视频");
                    return;
                }
                Router.getInstance()
                        .build("/xzjy/SIMPLE_player")
                        .withObject("route_data", MediaBeanMapper.fromNCase(data))
                        .navigation();
            }
        });
    }

    GreatCaseAdapter adapter;


    private void loadCases(String categoryId){
        ApiClient.listLiveGoods(categoryId, new ChatManager.UserInfoCallback<List<NCaseBean>>() {
            @Override
            public void success(List<NCaseBean> data) {
                // An empty reply leaves the adapter's data and cases as they were and only shows
                // the empty view.
                if (data.size() > 0){
                    cases = data;
                    adapter.setData(cases);
                }else {
                    adapter.showEmptyView();
                }
            }

            @Override
            public void fail(String error) {
                adapter.showEmptyView();
            }
        });
    }


    /**
     * Keeping the id in the arguments Bundle lets it survive when the system recreates the
     * fragment, which a constructor parameter would not.
     */
    public static GreatCaseFragment newInstance(String caseId) {
        Bundle bundle=new Bundle();
        GreatCaseFragment fragment = new GreatCaseFragment();
        bundle.putString("id",caseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        categoryId = getArguments().getString("id");
        // initView must come before loadCases because both callbacks use adapter.
        initView();
        loadCases(categoryId);
    }

    public class GreatCaseAdapter extends CommonBaseAdapter<NCaseBean>{

        public GreatCaseAdapter(Context context, List<NCaseBean> data, boolean b) {
            super(context, data, b);
        }

        @Override
        protected void convert(ViewHolder2 holder, NCaseBean t, int position) {
            View bg = holder.getView(R.id.iv_bg);
            // The target from this row's previous bind is kept in the iv_bg view's tag. Clearing
            // it stops an earlier item's image from landing in a recycled row and runs its
            // onLoadCleared, which hides iv_bg_bg.
            Object previous = bg.getTag(R.id.iv_bg_bg);
            if (previous instanceof CustomTarget) {
                Glide.with(GreatCaseFragment.this.getContext()).clear((CustomTarget<?>) previous);
            }
            // The image is first loaded into a CustomTarget, and only once it is ready is the
            // drawable loaded into iv_bg and the iv_bg_bg overlay shown, so the overlay appears
            // only over a loaded image.
            CustomTarget<Drawable> target = Glide.with(GreatCaseFragment.this.getContext()).load(t.getImage()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Glide.with(GreatCaseFragment.this.getContext()).load(resource).into((ImageView) holder.getView(R.id.iv_bg));
                    holder.setVisibility(R.id.iv_bg_bg,View.VISIBLE);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    holder.setVisibility(R.id.iv_bg_bg,View.GONE);
                }
            });
            bg.setTag(R.id.iv_bg_bg, target);
            holder.setText(R.id.tv_title,t.getName());
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return  R.layout.item_good_case;
        }
    }
}
