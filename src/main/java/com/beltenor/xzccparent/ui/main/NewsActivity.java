/*
 * Lists news banners fetched from ApiClient.listBanners, with each row showing one image loaded by
 * Glide. Tapping a row whose jump URL is non-empty opens that URL in the shared web page route,
 * titled with the activity's title. initData2 builds the adapter and listener first and then
 * starts the request, so the callback finds the adapter in place.
 */
package com.beltenor.xzccparent.ui.main;

import app.api.ApiClient;
import app.api.ChatManager.UserInfoCallback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import app.util.ToastUtil;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.NewBean;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.List;

import router.Router;

import ui.ids.StatusBarUtils;

import listener.OnItemClickListener;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    NewsAdapter adapter;


    private void loadNews() {
        ApiClient.listBanners(new UserInfoCallback<List<NewBean>>() {
            @Override
            public void success(List<NewBean> data) {
                // Null data leaves the list as it was, and a failure is shown as a toast.
                if (data != null) {
                    adapter.setData(data);
                }
            }
            @Override
            public void fail(String msg) {
                // A failed request leaves the current rows and only shows the generic network
                // error.
                ToastUtil.showToast(getHostActivity(), getResources().getString(R.string.http_error));
            }
        });
    }

    private void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewsAdapter(this);
        rv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener<NewBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, NewBean t, int position) {
                // A null or empty URL only shows a toast and opens nothing.
                if (!TextUtils.isEmpty(t.getJumpUrl())) {
                    Router.getInstance().build("/xzjy/web_common").withObject("route_data", new WebParamBean(t.getJumpUrl(), getTitle().toString())).navigation();
                } else {
                    ToastUtil.showToast(getHostActivity(), "地址为空");
                }
            }
        });
    }

    @Override
    public void initData2() {
        initView();
        loadNews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    /**
     * Binds one image per row and sets the bottom padding of each row.
     */
    private class NewsAdapter extends CommonBaseAdapter<NewBean> {

        public NewsAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(ViewHolder2 holder, NewBean item, int position) {
            Glide.with(mContext).load(item.getImageUrl()).into((ImageView) holder.getView(R.id.mv_img));
            // Padding is set in both branches, so a recycled holder does not keep the last row's
            // extra space. With 5 items, only position 4 gets 16 dp.
            if (position == getDataCount() - 1) {
                holder.itemView.setPadding(0, 0, 0, DensityUtil.dp2px(mContext, 16));
            } else {
                holder.itemView.setPadding(0, 0, 0, DensityUtil.dp2px(mContext, 0));
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_news;
        }
    }

    @Override
    public void setStatusIcons() {
        StatusBarUtils.fitToolbar(this, toolBar);
    }
}
