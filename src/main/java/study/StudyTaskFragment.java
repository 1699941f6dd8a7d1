/*
 * Builds a task list by inflating one row per Job straight into the fragment's root view group.
 * onCreateView reads three arguments: a JSON job list, a serialized GroupListBean and the selected
 * week. It parses the JSON with Gson and fills each row's title, unread marker, status text,
 * completion icon and image. Tapping a row checks the group's stage status and the job's status,
 * then either shows a toast or, after a 500 ms fast-click check, posts a delayed launch of
 * ChatActivity for that job and class.
 */
package study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.Job;
import com.beltenor.xzccparent.ui.im.ChatActivity;

import java.util.List;

import app.ui.contacts.BaseFragment;

import app.util.DensityUtil;
import app.util.GsonUtil;
import app.util.ToastUtil;

/**
 * 我的任务清单
 */
@Route(path = "/xzjy/f_study_task")
public class StudyTaskFragment extends BaseFragment {
    /**
     * Root view returned by the base class; rows are appended to it directly.
     */
    private ViewGroup container;

    @Override
    protected int getLayoutId() {
        return R.layout.item_n_main_study_stask;//关联布局
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the root of item_n_main_study_stask to be a ViewGroup.
        this.container = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // getArguments() must return a Bundle here, or this line throws.
        String data = getArguments().getString("data");
        groupInfo = (GroupListBean) getArguments().getSerializable("groupListBean");
        // getInt yields 0 when the key is absent, replacing the -1 default.
        selectedWeek = getArguments().getInt("selectWeek");
        jobs = GsonUtil.getInstance().fromJsonType(data, new TypeToken<List<Job>>() {
        }.getType());
        // A toast is shown here; without a job list there are no rows to add.
        if (jobs == null && groupInfo == null) {
            ToastUtil.showCenterToast(getHostActivity(), "参数错误");
        }
        // A missing job list returns the empty container even when groupInfo is present, and in
        // that case no toast appears.
        if (jobs == null) {
            return this.container;
        }
        for(Job job:jobs){
            // Inflating with a null parent ignores the row root's layout params, so addView
            // applies default ones.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_study_plan, null);
            this.container.addView(itemView);

            // Stores the job id on the row under m_study_task_id.
            itemView.setTag(R.id.m_study_task_id,job.getId());
            ImageView icon = (ImageView) itemView.findViewById(R.id.iv_plan_list_item_icon);
            TextView title = (TextView) itemView.findViewById(R.id.tv_plan_list_item_title);
            ImageView completeIcon = (ImageView) itemView.findViewById(R.id.iv_complete);
            TextView unread = (TextView) itemView.findViewById(R.id.tv_plan_list_item_unread);
            TextView content = (TextView) itemView.findViewById(R.id.tv_plan_list_item_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no groupInfo, taps do nothing.
                    if (job != null && groupInfo != null) {
                        // Stage status 0 only shows a toast. Statuses 1, 2 and 3 share the same
                        // logic: job status 0 is blocked, and any other status opens the chat. Any
                        // other stage value ignores the tap.
                        if (groupInfo.getStageStatus() == 0) {
                            ToastUtil.showToast(getHostActivity(), "未到开营时间");
                        } else if (groupInfo.getStageStatus() == 1) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                // A repeat tap within 500 ms is dropped.
                                if (DensityUtil.isFastClick(itemView, 500)) {
                                    return;
                                }
                                // The chat is opened 500 ms later with week selectedWeek + 1, so
                                // selectWeek 0 opens week 1.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatActivity.launch(getContext(), job.getId(),groupInfo.getClassId(),Integer.valueOf(selectedWeek)+1);
                                    }
                                }, 500);

                            }
                        } else if (groupInfo.getStageStatus() == 2) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                if (DensityUtil.isFastClick(itemView, 500)) {
                                    return;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatActivity.launch(getContext(), job.getId(),groupInfo.getClassId(),Integer.valueOf(selectedWeek)+1);
                                    }
                                }, 500);

                            }
                        } else if (groupInfo.getStageStatus() == 3) {
                            if (job.getJobStatus() == 0) {
                                ToastUtil.showToast(getHostActivity(), "课程暂未开启呢");
                            } else {
                                if (DensityUtil.isFastClick(itemView, 500)) {
                                    return;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChatActivity.launch(getContext(), job.getId(),groupInfo.getClassId(),Integer.valueOf(selectedWeek)+1);
                                    }
                                }, 500);
                            }
                        }

                    }
                }
            });



                    // Hidden by default and shown again only for job status 2 in the switch below.
                    completeIcon.setVisibility(View.GONE);

            title.setText(job.getName());
            // The marker shows only for a positive message count, so zero or negative counts hide
            // it.
            if (job.getMsgCount() > 0) {
                unread.setVisibility(View.VISIBLE);
            } else unread.setVisibility(View.GONE);

            String cc = "";
            // Maps status 0 to 4 onto labels; any other value leaves the text empty.
            switch (job.getJobStatus()) {
                case 2:
                    cc = "已完成";
                    completeIcon.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    cc = "未完成";
                    break;
                case 4:
                    cc = "已提交";
                    break;
                case 1:
                    cc = "进行中";
                    break;
                case 0:
                    cc = "未开启";

                    break;
            }
            content.setText(cc);
            // An empty or null image URL skips loading, so the icon keeps whatever the layout
            // sets.
            if (!TextUtils.isEmpty(job.getJobImage())){
                Glide.with(BaseApp.getContext()).load(job.getJobImage()).into(icon);
            }
        }



        // Returns the root together with every row added above.
        return this.container;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * jobs, groupInfo and selectedWeek are set in onCreateView and read later by the click
     * handlers.
     */
    List<Job> jobs;

    GroupListBean groupInfo ;
    int selectedWeek = -1;
}
