/*
 * Lists MsgJobBean replies and opens a comment chat when one is tapped. initData2 sets up the
 * RecyclerView, divider, empty view and click handler, then loadJobList fills MsgJobAdapter from
 * ApiClient.listMsgJob. A tap goes through openChat, which fetches the plan message, keeps it in
 * msgData and launches ChatActivity. onDestroy passes the stored msgData to ActionUserManager.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ActionUserManager;
import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.DividerDecoration;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.MsgData;
import com.beltenor.xzccparent.model.bean.MsgJobBean;
import com.beltenor.xzccparent.model.bean.MsgJobRootBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.widget.RoundedCornersTransformation;

import java.util.List;

import app.util.ToastUtil;
import app.util.DensityUtil;
import app.util.DateUtils;

@Route(path = "/xzjy/msg_job")
public class MsgJobActivity extends BaseActivity {

  @BindView(R.id.rv_list)
  RecyclerView rvList;

  private MsgJobAdapter jobAdapter;

  /**
   * Set by the last successful openChat; it stays null until one succeeds, and it is what
   * onDestroy reports.
   */
  private MsgData msgData;


  @Override
  public int getLayoutId() {
    return R.layout.activity_msg_job;
  }

  /**
   * Renders each MsgJobBean as one item_msg_job row with a rounded avatar, title, relative time
   * and job details.
   */
  static class MsgJobAdapter extends CommonBaseAdapter<MsgJobBean> {
    public MsgJobAdapter(Context context, List<MsgJobBean> mDatas, boolean isMulItem) {
      super(context, mDatas, isMulItem);
    }

    @Override
    protected int getItemLayoutId(int layoutType) {
      return R.layout.item_msg_job;
    }

    /**
     * The user name is HTML-encoded before it is joined with the font-tagged suffix, so markup
     * characters in a name display literally. createdAt must match yyyy-MM-dd HH:mm:ss to produce
     * the relative time.
     */
    @Override
    protected void convert(ViewHolder2 holder, MsgJobBean bean, final int position) {
      Glide.with(BaseApp.getContext())
          .load(bean.getUserImage())
          .transform(new RoundedCornersTransformation(150))
          .into((ImageView) holder.getView(R.id.iv_avatar));
      ((TextView) holder.getView(R.id.tv_title)).setText(Html.fromHtml(TextUtils.htmlEncode(bean.getUserName()) + "  <font color='#606066'>回复了我</font>"));
      holder.setText(R.id.tv_time, DateUtils.formatRelativeTime(DateUtils.parseDate(bean.getCreatedAt(), "yyyy-MM-dd HH:mm:ss").getTime()));
      holder.setText(R.id.tv_job_name, bean.getJobName());
      Glide.with(BaseApp.getContext()).load(bean.getJobImage()).into((ImageView) holder.getView(R.id.iv_icon));
      // For className "Math" and weekNum "3" this reads Math 第3周.
      holder.setText(R.id.tv_job_content, bean.getClassName() + " 第" + bean.getWeekNum() + "周");
    }
  }

  private void openChat(final ViewHolder2 holder, final MsgJobBean bean, final int pos) {
    String weekSrt = bean.getWeekNum();
    // An empty or null week string becomes 0; otherwise it is parsed as an integer, so "5" gives 5
    // and a non-numeric value throws NumberFormatException.
    int week = TextUtils.isEmpty(weekSrt) ? 0 : Integer.valueOf(weekSrt);
    ApiClient.getPlanMsg(bean.getJobId(), bean.getClassId(), week, new ChatManager.UserInfoCallback<MsgData>() {
      @Override
      public void success(MsgData data) {
        msgData = data;
        // The job id comes from the fetched MsgData, while the class id and name come from the
        // tapped row.
        ChatActivity.launchForComment(getHostActivity(),msgData.getJobId(), bean.getClassId(),
            bean.getClassName(), week, true);
      }

      @Override
      public void fail(String msg) {
        ToastUtil.showToast(getHostActivity(), getResources().getString(R.string.http_error));
      }
    });
  }

  private void loadJobList() {
    ApiClient.listMsgJob(new ChatManager.UserInfoCallback<MsgJobRootBean>() {
      @Override
      public void success(MsgJobRootBean data) {
        // A non-empty list replaces the adapter's data; an empty list and a failed request both
        // end in the empty view.
        if (data.getList().size() > 0) {
          jobAdapter.setData(data.getList());
        } else {
          jobAdapter.showEmptyView();
        }

      }

      @Override
      public void fail(String msg) {
        jobAdapter.showEmptyView();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Runs before super.onDestroy and passes whatever msgData holds at that point.
    ActionUserManager.getInstance().actionUserJobClose(msgData);
    super.onDestroy();
  }

  @Override
  public void initData2() {
    rvList.setLayoutManager(new LinearLayoutManager(this));
    // The adapter starts with no list and a single item type; rows arrive later through setData.
    jobAdapter = new MsgJobAdapter(this, null, false);
    rvList.addItemDecoration(new DividerDecoration(
        this, 1, 0, DensityUtil.dpToPx(getSelf(), 16.0F)));
    // The empty view is built against the list's root view and handed to the adapter, which shows
    // it when loadJobList finds nothing.
    EmptyView emptyView = new EmptyView(this, (ViewGroup) rvList.getRootView(), "没有发现任务回复", R.drawable.empty_3);
    jobAdapter.setEmptyView(emptyView);
    rvList.setAdapter(jobAdapter);
    jobAdapter.setOnItemClickListener((holder, bean, i) -> {
      openChat(holder, bean, i);
    });
    // Loading starts only after the adapter, empty view and click listener are attached, so the
    // callbacks can use them.
    loadJobList();

  }
}
