/*
 * Lists one week's study tasks for a class and opens a task's chat when it is tapped. newInstance
 * packs the classId, the week number and the group into arguments. onActivityCreated reads them
 * back, sets up the RecyclerView with a JobAdapter and an empty view, and then loadJobs fetches
 * the week's jobs and adds a footer with their count. A tap is gated on the group's stage status
 * and the job's status, debounced, and launches ChatActivity after a 500 ms delay. JobAdapter
 * renders each job's name, status label, unread marker and image.
 */
package com.beltenor.xzccparent.ui.study;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.Job;
import com.beltenor.xzccparent.model.bean.JumpWeek;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

import app.ui.contacts.BaseFragment;
import app.util.DensityUtil;
import app.util.ToastUtil;

public class StudyTaskFragment extends BaseFragment {

  @BindView(R.id.list)
  RecyclerView list;
  private JobAdapter jobAdapter;
  /**
   * weekNum is a one-based week number held as a string and parsed with Integer.valueOf wherever
   * it is used.
   */
  private String weekNum, classId;
  private JumpWeek jumpWeek;
  private GroupListBean group;

  private void initView() {
    list.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    // The adapter starts with no data; the rows arrive in loadJobs through setData.
    jobAdapter = new JobAdapter(getHostActivity(), null, true);
    list.setAdapter(jobAdapter);
    // This view is shown by showEmptyView when the week has no jobs or the request fails.
    EmptyView tempView = new EmptyView(getHostActivity(), R.layout.list_empty2, (ViewGroup) list.getRootView(), "没有发现学习任务", R.drawable.ic_plan_main_empty);
    jobAdapter.setEmptyView(tempView);
    jobAdapter.setOnItemClickListener((holder, data, position) -> {
            onJobClick(holder, data, position);
        }
    );
  }

  private void loadJobs(String gid, String weekNum) {

    // weekNum must parse as an integer, since Integer.valueOf throws NumberFormatException
    // otherwise.
    ApiClient.getJumpWeek(gid, Integer.valueOf(weekNum), new ChatManager.UserInfoCallback<JumpWeek>() {
        @Override
        public void success(JumpWeek jw) {
            // A null or empty job list shows the empty view and leaves jumpWeek unset.
            if (jw.getJobList() == null || jw.getJobList().size() <= 0) {
                jobAdapter.showEmptyView();
                return;
            }
            jumpWeek = jw;
            // The footer is added before the data and states the count; for example, 3 jobs give
            // "— 这周有3条学习任务 —".
            View endView = LayoutInflater.from(getHostActivity()).inflate(R.layout.common_list_footer_end, (ViewGroup) list.getRootView(), false);
            TextView loadingText = endView.findViewById(R.id.loading_text);
            loadingText.setText("— 这周有" + jumpWeek.getJobList().size() + "条学习任务 —");
            jobAdapter.addFooterView(endView);
            jobAdapter.setData(jumpWeek.getJobList());
        }

        @Override
        public void fail(String error) {
            jobAdapter.showEmptyView();
        }
    });

  }

  private void onJobClick(ViewHolder2 holder, Job job, int position) {
        // A tap on a row without a job is ignored.
        if (job == null) {
            return;
        }
        // Stage 0 only shows a toast. Stages 1, 2 and 3 take the same path: a job with status 0
        // shows a toast, and any other job gets a debounced, delayed launch. Any other stage does
        // nothing.
        if (group.getStageStatus() == 0) {
            ToastUtil.showToast(getHostActivity(), "未到开营时间");
        } else if (group.getStageStatus() == 1) {
            if (job.getJobStatus() == 0) {//未开启
                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                return;
            }
            // isFastClick with 500 ms drops repeated taps on the same item view.
            if (DensityUtil.isFastClick(holder.itemView, 500L)) return;
            // The chat opens 500 ms later through the fragment's handler, using this fragment's
            // classId, weekNum and group name.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatActivity.launchWithTitle(getContext(), job.getId(), classId, group.getClassName(), Integer.valueOf(weekNum));
                }
            }, 500L);
        } else if (group.getStageStatus() == 2 || group.getStageStatus() == 3) {
            if (job.getJobStatus() == 0) {//未开启
                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                return;
            }
            if (DensityUtil.isFastClick(holder.itemView, 500L)) return;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatActivity.launchWithTitle(getContext(), job.getId(), classId, group.getClassName(), Integer.valueOf(weekNum));
                }
            }, 500L);
        }

  }

  /**
   * classBean is stored as a Serializable and read back in onActivityCreated; num is the one-based
   * week number.
   */
  public static StudyTaskFragment newInstance(String classId, String num, GroupListBean classBean) {

    Bundle args = new Bundle();
    StudyTaskFragment fragment = new StudyTaskFragment();
    args.putString("classId", classId);
    args.putString("weekNum", num);
    args.putSerializable("classBeans", classBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_class_list;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    classId = getArguments().getString("classId");
    weekNum = getArguments().getString("weekNum");
    group = (GroupListBean) getArguments().getSerializable("classBeans");
    // Setup is skipped only when both classId and weekNum are empty. If only one of them is empty,
    // setup still runs.
    if (TextUtils.isEmpty(classId) && TextUtils.isEmpty(weekNum)) {
      ToastUtil.showCenterToast(getHostActivity(), "初始化失败");
      return;
    }
    initView();
    loadJobs(classId, weekNum);
  }

  /**
   * Binds Job rows for this fragment's list and reaches the fragment's Context through
   * StudyTaskFragment.this.
   */
  public class JobAdapter extends CommonBaseAdapter<Job> {

    public JobAdapter(Context context, List<Job> datas, boolean isOpenLoadMore) {
      super(context, datas, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder2 holder, Job job, int position) {
      try {

        // Only the first item gets a top margin
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Other positions have their margins reset because a recycled view may still carry the top
        // margin set for position 0.
        if (position == 0)
          params.setMargins(0, DensityUtil.dp2px(StudyTaskFragment.this.getContext(), 10.0F), 0, 0);
        else
          params.setMargins(0, 0, 0, 0);
        if (job != null) {
          ImageView icon = (ImageView) holder.getView(R.id.iv_plan_list_item_icon);
          holder.setText(R.id.tv_plan_list_item_title, job.getName());
          // iv_complete is hidden first and shown again only for status 2, so recycled rows don't
          // keep the check mark.
          holder.setVisibility(R.id.iv_complete, View.GONE);
          TextView tv_plan_list_item_unread = (TextView) holder.getView(R.id.tv_plan_list_item_unread);
          String statusStr = "";
          // The unread marker shows only when the job has at least one message.
          if (job.getMsgCount() > 0) {
            tv_plan_list_item_unread.setVisibility(View.VISIBLE);
          } else {
            tv_plan_list_item_unread.setVisibility(View.GONE);
          }
          // Status codes 0 to 4 map to labels. Any other code leaves the label empty.
          switch (job.getJobStatus()) {
            case 4:
              statusStr = "已提交";
              break;
            case 3:
              statusStr = "未完成";
              break;
            case 2:
              statusStr = "已完成";
              holder.setVisibility(R.id.iv_complete, View.VISIBLE);
              break;
            case 1:
              statusStr = "进行中";
              break;
            case 0:
              statusStr = "未开启";
              break;
          }
          holder.setText(R.id.tv_plan_list_item_content, statusStr);
          // With no image, any Glide request on the recycled ImageView is cleared before the
          // default drawable is set, so an earlier load can't replace it later.
          if (!TextUtils.isEmpty((job.getJobImage()))) {
            Glide.with(BaseApp.getContext())
                    .load(job.getJobImage())
                    .into(icon);
          } else {
            Glide.with(BaseApp.getContext()).clear(icon);
            icon.setImageResource(R.drawable.ic_load_img_default);
          }
        }
      } catch (Exception e) {
        // Any exception while binding a row is printed, and the row keeps whatever was set before
        // it.
        e.printStackTrace();
      }
    }

    @Override
    protected int getItemLayoutId(int i) {
      return R.layout.list_item_study_plan;
    }

  }


}
