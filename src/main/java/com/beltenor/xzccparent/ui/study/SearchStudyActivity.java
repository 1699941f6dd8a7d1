/*
 * Searches the study jobs of one class as the user types. initData2 sets up the list with an empty
 * view, then wires the input: each non-empty text change and each keyboard search action calls
 * searchJobs with classId and the text, and clearing the input empties the list. Replies apply
 * only while the input still equals the text they were sent for. Tapping a row opens the chat
 * screen for that job unless it has status 0, and the cancel button closes the screen.
 */
package com.beltenor.xzccparent.ui.study;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ChatManager;
import app.util.DensityUtil;
import app.util.KeyboardUtil;
import app.util.ToastUtil;

import router.Router;

import adapter.SimpleTextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.SearchJobBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.im.ChatActivity;
import com.beltenor.xzccparent.view.AutoEditText;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.List;

import listener.OnItemClickListener;

@Route(path = "/xzjy/search_study")
public class SearchStudyActivity extends BaseActivity {
    /**
     * Sent with every search request and passed on to ChatActivity.launch when a row is opened.
     */
    @Autowired(name = "classId")
    String classId;
    @BindView(R.id.rv_contacts)
    RecyclerView rvMsgList;
    @BindView(R.id.aet_search_input)
    AutoEditText aetSearchInput;
    @BindView(R.id.tv_search_result_tip)
    TextView tvSearchTip;


    @Override
    public void initData2() {
        // Injection comes first because searches and row taps both read classId.
        Router.getInstance().inject(this);
        rvMsgList.setLayoutManager(new LinearLayoutManager(this));
        jobAdapter = new SearchJobAdapter(this, null, false);
        EmptyView emptyView = new EmptyView(getSelf(), (ViewGroup) rvMsgList.getRootView(), "没有发现学习任务", R.drawable.ic_plan_main_empty);
        jobAdapter.setEmptyView(emptyView);
        // The empty view is shown right away because nothing has been searched yet.
        jobAdapter.showEmptyView();
        rvMsgList.setAdapter(jobAdapter);
        jobAdapter.setOnItemClickListener(new OnItemClickListener<SearchJobBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, SearchJobBean data, int position) {

                // Rows with status 0 only show a toast and never open the chat.
                if (data.getJobStatus() == 0) {
                    ToastUtil.showToast(getSelf(),"课程暂未开启呢");
                    return;
                }
                // A launch happens only when isFastClick returns false for this row view with a
                // 500 ms window, and is then posted to run 500 ms later on mainHandler.
                if (!DensityUtil.isFastClick(holder.itemView,500l)){
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChatActivity.launch(getSelf(), data.getId(), classId, data.getWeekNum());
                        }
                    }, 500);
                }


            }
        });

        //搜索
        aetSearchInput.setOnEditorActionListener((v, actionId, event) -> {
            return onEditorSearch(v, actionId, event);
        });
        //监听输入
        aetSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Clearing the input resets to the empty state and hides the tip. Every non-empty
                // edit sends its own request, and only a response for the current text sets the list.
                if (TextUtils.isEmpty(s)){
                    jobAdapter.clearData();
                    jobAdapter.showEmptyView();
                    // Passing false shows the list and hides the tip text.
                    showSearchTip("",false);
                    return;
                }else {
                    searchJobs(s);
                }
            }
        });


    }
    private SearchJobAdapter jobAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_study;
    }


    //点击键盘搜索按钮并自动隐藏键盘
    private boolean onEditorSearch(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; other actions fall straight through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideSoftInput(this);

            if (TextUtils.isEmpty(aetSearchInput.getText())) {
                jobAdapter.clearData();
                jobAdapter.showEmptyView();
                showSearchTip("",false);
            } else {
                searchJobs(v.getText());
            }
        }
        // Returning false even after handling lets the text view still run its default processing
        // for the action.
        return false;
    }

    private void searchJobs(CharSequence s) {
        // Both guards stop empty input before any request; key is fixed here so the callbacks
        // compare against the text this request was sent for.
        if (TextUtils.isEmpty(s)) return;
        String key = s.toString();
        if (TextUtils.isEmpty(key)) return;
        ApiClient.searchJobs(classId, key, new ChatManager.UserInfoCallback<List<SearchJobBean>>() {
            @Override
            public void success(List<SearchJobBean> data) {
                // TextUtils.equals compares the String with the Editable char by char. Typing "ab"
                // then "abc" sends two requests; if the "ab" reply arrives last, "abc" differs
                // from "ab" and that reply is dropped.
                if (!TextUtils.equals(key, aetSearchInput.getText())) return;
                if (data.size() > 0) {
                    jobAdapter.setData(data);
                } else{
                    jobAdapter.showEmptyView();
                }
            }

            @Override
            public void fail(String error) {
                if (!TextUtils.equals(key, aetSearchInput.getText())) return;
                jobAdapter.showEmptyView();
            }
        });
    }

    private void showSearchTip(String key, boolean showTip) {
        // showTip true hides the list and shows the tip with key inside a colored font tag; false
        // does the reverse and leaves the tip text as it was.
        rvMsgList.setVisibility(showTip ? View.GONE : View.VISIBLE);
        tvSearchTip.setVisibility(showTip ? View.VISIBLE : View.GONE);
        if (showTip) {
            tvSearchTip.setText(Html.fromHtml("没有搜索到<font color='#17AE55'>" + key + "</font>相关的信息"));
        }
    }

    @OnClick(R.id.btn_cancel)
    protected void clickEvent(View v) {
        // Only btn_cancel is bound to this method, and it closes the screen.
        switch (v.getId()) {

            case R.id.btn_cancel:
                finish();
                break;
        }
    }



    public class SearchJobAdapter extends CommonBaseAdapter<SearchJobBean>{
        public SearchJobAdapter(Context context, List<SearchJobBean> data, boolean b) {
            super(context, data, b);
        }

        @Override
        protected void convert(ViewHolder2 holder, SearchJobBean t, int position) {
            // Null items render nothing, and any exception while binding a row is caught and
            // printed so one bad item cannot crash the list.
            if (t != null) {
                try {
                    ImageView mIvIcon = (ImageView) holder.getView(R.id.iv_plan_list_item_icon);
                    holder.setText(R.id.tv_plan_list_item_title,t.getName());
                    // The completed mark is hidden on every bind, so a recycled row shows it only
                    // when case 2 turns it back on.
                    holder.setVisibility(R.id.iv_complete,View.GONE);

                    TextView tvUnread = (TextView) holder.getView(R.id.tv_plan_list_item_unread);
                    if (t.getMsgCount() > 0) {
                        tvUnread.setVisibility(View.VISIBLE);
                    } else {
                        tvUnread.setVisibility(View.GONE);
                    }
                    String jobStatus = "";
                    // Codes 0 to 4 each map to their own label; any other value leaves the status
                    // text empty.
                    switch (t.getJobStatus()) {
                        case 0:
                            jobStatus = "未开启";
                            break;
                        case 1:
                            jobStatus = "进行中";
                            break;
                        case 2:
                            jobStatus = "已完成";
                            holder.setVisibility(R.id.iv_complete,View.VISIBLE);
                            break;
                        case 3:
                            jobStatus = "未完成";
                            break;
                        case 4:
                            jobStatus = "已提交";
                            break;
                        default:
                            break;
                    }
                    holder.setText(R.id.tv_week,t.getWeekName());
                    holder.setText(R.id.tv_plan_list_item_content, jobStatus);


                    // With an empty image URL the icon shows the layout's default again.
                    if (!TextUtils.isEmpty(t.getJobImage())) {
                        // Loads use the application context, so they are not tied to this
                        // activity's lifecycle.
                        Glide.with(BaseApp.getContext()).load(t.getJobImage()).into(mIvIcon);
                    } else {
                        // Clearing first cancels any pending load for the recycled view so it
                        // cannot replace the default icon afterwards.
                        Glide.with(BaseApp.getContext()).clear(mIvIcon);
                        mIvIcon.setImageResource(R.drawable.ic_load_img_default);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return  R.layout.list_item_study_plan;
        }
    }
}
