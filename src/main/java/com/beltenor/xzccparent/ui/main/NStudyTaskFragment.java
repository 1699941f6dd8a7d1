/*
 * Builds one row per study task inside the base fragment's layout. The tasks come as a JSON job
 * list in the "data" argument, the class group under "groupListBean" and a week index under
 * "selectWeek". Each row shows the job's name, an unread badge, a status label, a completed icon
 * and an optional image. A tap on a row is checked against the group's stage status and the job's
 * status, and then opens the chat screen after a 500 ms delay for that job, class and week.
 */
package com.beltenor.xzccparent.ui.main;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.util.GsonUtil;
import com.beltenor.xzccparent.utils.ToastUtil;
import lib.common.base.util.ViewUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.model.bean.Job;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.ui.base.BaseFragment;
import com.beltenor.xzccparent.ui.im.ChatActivity;

import java.util.List;

@Route(path = "/xzjy/f_study_task")
public class NStudyTaskFragment extends BaseFragment {

    private ViewGroup container;
    List<Job> jobs;
    GroupListBean groupInfo;
    int selectedWeek = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view built by the base class is used as the container the rows are added to, so its
        // root must be a ViewGroup; getArguments must also be non-null here.
        this.container = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        String data = getArguments().getString("data");
        groupInfo = (GroupListBean) getArguments().getSerializable("groupListBean");
        // getInt returns 0 when the key is absent; this value later goes to the chat screen plus
        // one.
        selectedWeek = getArguments().getInt("selectWeek");
        // The TypeToken keeps the generic List<Job> type, so Gson can build Job objects and not
        // untyped maps.
        jobs = GsonUtil.getInstance().fromJson(data, new TypeToken<List<Job>>() {
        }.getType());
        // A toast is shown here; without a job list there are no rows to add.
        if (null == jobs && null == groupInfo) {
            // The error toast appears only when both the jobs and the group are missing.
            ToastUtil.showToast(getSafeActivity(), "参数错误");
        }
        // With no jobs the empty container is returned and no rows are added.
        if (null == jobs) {
            return this.container;
        }
        for (final Job job : jobs
                ) {
            // Inflated with a null root, so the row's root layout_ attributes are not applied and
            // addView gives it the container's default layout params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_study_plan, null);
            this.container.addView(view);
            // Stores the job id on the row under the m_study_task_id key.
            view.setTag(R.id.m_study_task_id, job.getId());
            ImageView image = (ImageView) view.findViewById(R.id.iv_plan_list_item_icon);
            TextView title = (TextView) view.findViewById(R.id.tv_plan_list_item_title);
            ImageView complete = (ImageView) view.findViewById(R.id.iv_complete);
            TextView unread = (TextView) view.findViewById(R.id.tv_plan_list_item_unread);
            TextView tv_state = (TextView) view.findViewById(R.id.tv_plan_list_item_content);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stage 0 only shows a not-yet-open toast. Stages 1, 2 and 3 show a toast when
                    // the job status is 0 and otherwise open the chat. Any other stage, or a null
                    // group, does nothing.
                    if (null != job && null != groupInfo) {
                        if (groupInfo.getStageStatus() == 0) {
                            //未开营
                            ToastUtil.showMessage(getSafeActivity(), "未到开营时间");
                        } else if (groupInfo.getStageStatus() == 1) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showMessage(getSafeActivity(), "课程暂未开启呢");
                            } else {
                                // Taps on the same row less than 500 ms apart are ignored, so
                                // repeated taps do not queue several chat launches.
                                if (!ViewUtil.isFastClick(view, 500)) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // The week passed on is the argument plus one, so
                                            // selectWeek 2 opens week 3.
                                            ChatActivity.start(getContext(), job.getId(), groupInfo.getClassId(), selectedWeek + 1);
                                        }
                                    }, 500);
                                }
                            }
                        } else if (groupInfo.getStageStatus() == 2 || groupInfo.getStageStatus() == 3) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showMessage(getSafeActivity(), "课程暂未开启呢");
                            } else {
                                if (!ViewUtil.isFastClick(view, 500)) {
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same launch as the stage 1 branch; stages 2 and 3
                                            // follow the same rule.
                                            ChatActivity.start(getContext(), job.getId(), groupInfo.getClassId(), selectedWeek + 1);
                                        }
                                    }, 500);

                                }
                            }
                        }
                    }
                }
            });

            // Hidden by default on every row; only status 2 shows it again below.
            complete.setVisibility(View.GONE);
            String tv_state_ = "";
            title.setText(job.getName());
            // The badge only signals that unread messages exist; the count itself is not
            // displayed.
            if (job.getMsgCount() > 0) {
                unread.setVisibility(View.VISIBLE);
            } else {
                unread.setVisibility(View.GONE);
            }
            // Status 0 maps to not opened, 1 to in progress, 2 to completed, 3 to not completed
            // and 4 to submitted; any other value leaves the label empty.
            switch (job.getJobStatus()) {
                case 1:
                    tv_state_ = "进行中";
                    break;
                case 2:
                    tv_state_ = "已完成";
                    complete.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    tv_state_ = "未开启";
                    break;
                case 3:
                    tv_state_ = "未完成";
                    break;
                case 4:
                    tv_state_ = "已提交";
                    break;
            }
            tv_state.setText(tv_state_);
            // The image loads with the application context and only for a non-empty URL; otherwise
            // the layout's default image stays.
            if (!TextUtils.isEmpty(job.getJobImage()))
                Glide.with(BaseApp.getAppContext()).load(job.getJobImage()).into(image);
        }

        return this.container;


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        // The base fragment inflates this layout, and it becomes the container the rows are added
        // to.
        return R.layout.item_n_main_study_stask;
    }

}
