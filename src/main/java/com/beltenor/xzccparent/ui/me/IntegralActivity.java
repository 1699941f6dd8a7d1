/*
 * Shows the user's point total and a paged list of point records. initData2 sets up the list and
 * adapter first, then requests the score and page 1 independently. Later pages come from the
 * adapter's load-more listener, its PageLoadMore override, or a tap on the loading footer; each
 * path advances the shared page counter and calls loadDetailPage. That method adds the records and
 * picks a loading or end footer depending on hasNext.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.IntegralBean;
import com.beltenor.xzccparent.model.bean.IntegralDetailBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.view.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.ViewUtils;

import listener.OnLoadMoreListener;

public class IntegralActivity extends BaseActivity {
     private IntegralListAdapter adapter;
     @BindView(R.id.rv_list)
     RecyclerView rvList;
     @BindView(R.id.tv_score)
     TextView score;

     /**
      * Next page to request; starts at 1, is incremented before each later request and stepped
      * back on failure.
      */
     private int page = 1;

     private List<IntegralDetailBean.IntegralData> integralList;

     /**
      * Inside the callbacks, page is this argument, not the field. A non-empty result with hasNext
      * 1 gets a tappable loading footer; otherwise the load-end view is cleared and a fixed end
      * footer added. Records are set on the first successful load and appended after that, and an
      * empty list shows the empty view.
      */
     private void loadDetailPage(int page) {
          ApiClient.getIntegralDetail(page, new ChatManager.UserInfoCallback<IntegralDetailBean>() {
               @Override
               public void success(IntegralDetailBean data) {
                    if (data.getList() != null && data.getList().size() > 0) {
                         if (data.getHasNext() == 1) {
                              View footerView = ViewUtils.createLoadingFooter(getHostActivity(), LoadingFooter.LoadingState.Loading);
                              footerView.setOnClickListener((view) -> loadMore(view));
                              adapter.setLoadEndView(footerView);
                              adapter.setLoadingView(footerView);
                         } else {
                              View footerView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) rvList.getRootView(), false);
                              TextView loadingText = footerView.findViewById(R.id.loading_text);
                              loadingText.setText("— 我也是有底线的 —");
                              adapter.setLoadEndView(null);
                              adapter.addFooterView(footerView);
                         }
                         if (adapter.getDataCount() > 0) {
                              adapter.setLoadMoreData(data.getList());
                         } else {
                              adapter.setData(data.getList());
                         }

                         AppLog.infoWithTag(tagName, "----page:" + page);
                         for (IntegralDetailBean.IntegralData record : data.getList()) {
                              AppLog.infoWithTag(tagName, "data：" + record.toString());
                         }
                         AppLog.infoWithTag(tagName, "----page:" + page);
                    } else {
                         //显示空数据
                         adapter.showEmptyView();
                    }
               }

               @Override
               public void fail(String message) {
                     AppLog.info("获取积分详情数据失败");
                    // Step the counter back so the same page is asked for again next time.
                    if (page > 1) {
                         IntegralActivity.this.page = page - 1;
                    }
                    adapter.showEmptyView();
               }
          });
     }

     private void loadMore(View view) {
          adapter.PageLoadMore();
     }

     /**
      * Score and first page are requested back to back without waiting, so either may arrive
      * first; a score failure only logs.
      */
     private void loadScoreAndFirstPage() {
          integralList = new ArrayList<>();
          ApiClient.getIntegral(new ChatManager.UserInfoCallback<IntegralBean>() {

               @Override
               public void success(IntegralBean data) {
                    score.setText(data.getScore());
               }

               @Override
               public void fail(String message) {
                    AppLog.info("获取积分数据失败");
               }
          });
          loadDetailPage(page);
     }

     private void onFooterClick(View view) {
          adapter.PageLoadMore();
     }



     /**
      * @Description 加载RecycleView视图
      */
     private void initView() {
          rvList.setLayoutManager(new LinearLayoutManager(this));
          // Starts with no data and load-more enabled.
          adapter = new IntegralListAdapter(this, null, true);
          rvList.setAdapter(adapter);
          View footerView = ViewUtils.createLoadingFooter(this, LoadingFooter.LoadingState.Loading);
          footerView.setOnClickListener((v) -> {
                    onFooterClick(v);
               }
          );
          adapter.addFooterView(footerView);

          //上滑加载更多
          adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
               @Override
               public void onLoadMore(boolean isReload) {
                    // Example: after page 1 loads, the first trigger requests page 2; if that
                    // fails the field returns to 1, so the next trigger asks for 2 again.
                    loadDetailPage(++page);
               }
          });
          adapter.openAutoLoadMore();
          adapter.startLoadMore(rvList, rvList.getLayoutManager());
          // Shown when a page comes back empty or a request fails.
          EmptyView emptyView = new EmptyView(getHostActivity(), (ViewGroup) rvList.getRootView(), "没有发现积分明细", 0);
          adapter.setEmptyView(emptyView);
     }


     @Override
     public void initData2() {
          initView();
          loadScoreAndFirstPage();
     }


     @Override
     public int getLayoutId() {
          return R.layout.activity_integral;
     }

     private class IntegralListAdapter extends CommonBaseAdapter<IntegralDetailBean.IntegralData> {

          public IntegralListAdapter(Context context, List<IntegralDetailBean.IntegralData> datas, boolean isOpenLoadMore) {
               super(context, datas, isOpenLoadMore);
          }

          @Override
          protected void convert(ViewHolder2 holder, IntegralDetailBean.IntegralData data, int position) {
               holder.setText(R.id.tv_title, data.getContent());
               holder.setText(R.id.tv_time, data.getCreatedAt());
               // Positive scores get an explicit plus sign: 5 shows as "+5", while -3 and 0 show
               // as "-3" and "0".
               holder.setText(R.id.tv_count, data.getScore() > 0 ? "+" + data.getScore() : data.getScore() + "");
          }

          @Override
          protected int getItemLayoutId(int position) {
               return R.layout.item_integral_list;
          }

          @Override
          public void PageLoadMore() {
               loadDetailPage(++page);
          }
     }
}
