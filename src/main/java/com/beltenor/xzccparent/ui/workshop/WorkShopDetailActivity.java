/*
 * Shows one workshop's detail screen. It fetches the detail for routeBean's id and, from the
 * server time and the apply and activity dates, builds an eight-step progress list, a countdown
 * and the sign-up, cancel and evaluation buttons; it also handles clicks on those buttons.
 * initData2 runs initView, which creates the adapter, dialogs and user info that renderDetail
 * needs, before calling loadDetail. Every reload goes through loadDetail, which stores the
 * response in atelierDetail before rendering: pull-to-refresh, a finished countdown, event 10400,
 * and an apply or cancel result. A single static Timer drives the countdown.
 */
package com.beltenor.xzccparent.ui.workshop;

import app.api.ApiClient;
import app.api.ChatManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.model.bean.AtelierQuestionsBean;
import com.beltenor.xzccparent.model.bean.UploadImgBean;
import com.beltenor.xzccparent.model.bean.UserBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.ImageOverlapView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.study.adapter.WorkshopDetailAdapter;

import dialog.ConfirmDialog;

import media.ImageItem;

import app.util.DateUtils;
import app.util.DensityUtil2;
import app.util.DrawableUtils;
import app.util.GlideImageEngine;
import app.util.GsonUtil;
import util.SpUtils;
import app.util.ToastUtil;

import event.EventMessage;

import com.alibaba.android.arouter.launcher.ARouter;

import picker.PickerPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/xzjy/workshop_detail")
public class WorkShopDetailActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_status)
    TextView tv_status;


    @BindView(R.id.tv_loc)
    @Deprecated
    TextView tv_loc;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_pdf)
    TextView tv_pdf;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iolv_img)
    ImageOverlapView iolv_img;
    @BindView(R.id.tv_reg_num)
    TextView tv_reg_num;
    @BindView(R.id.tv_start_or_end_time)
    TextView tv_start_or_end_time;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_min)
    TextView tv_min;
    @BindView(R.id.tv_sec)
    TextView tv_sec;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    /**
     * Set while a pull-to-refresh load is running; onRefresh ignores further pulls until
     * stopRefreshing clears it.
     */
    private boolean refreshing;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.v_divider)
    View v_divider;
    @BindView(R.id.v_bottom_root)
    View v_bottom_root;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.fl_bottom_root)
    FrameLayout fl_bottom_root;

    private WorkshopDetailAdapter adapter;
    /**
     * The eight progress steps, rebuilt on every renderDetail and handed to adapter; the phase
     * branches address them by fixed index 0 to 7.
     */
    private List<WorkshopDetailAdapter.DetailItem> statusItems = new ArrayList<>();

    /**
     * Notice popup shown before registering; confirming it starts the question lookup.
     */
    private PickerPopup noticeDialog;
    /**
     * Logged-in user parsed once in initView; renderDetail calls getUserImage on it for the
     * waiting steps, so initView must run before the first render.
     */
    private UserInfo userInfo;
    /**
     * Cancel-registration dialog; renderDetail rewrites its message with the current cancel
     * counts, and its confirm action calls cancelAtelier.
     */
    private ConfirmDialog cancelHelper;
    /**
     * Countdown remainders in milliseconds: index 0 counts to registration opening, index 1 to
     * registration closing. Each timer tick displays one of them and subtracts 1000 from it.
     */
    private long[] countdownMillis = new long[]{0, 0};
    /**
     * One field shared by all instances of this screen. A new timer is created only after the held
     * one is cancelled, and onDestroy of any instance cancels and clears whichever timer is held.
     */
    private static Timer countdownTimer;

    // 报名资料图片上传相关视图
    @BindView(R.id.imgInfoTitle)
    TextView imgInfoTitle;
    @BindView(R.id.imgInfoSubtitle)
    TextView imgInfoSubtitle;
    @BindView(R.id.imgInfoTip)
    View imgInfoTip;
    @BindView(R.id.imgInfoList)
    RecyclerView imgInfoList;
    @BindView(R.id.imgInfoLayout)
    View imgInfoLayout;
    /**
     * Image grid adapter, recreated by setupImageSection on every render; registration reads the
     * selected paths from it.
     */
    private WorkShopImageAdapter imageAdapter;


    /**
     * Filled from the route_data extra by the generated injector. It supplies the id for every
     * detail request, and initData2 closes the screen when it is null.
     */
    @Autowired(name = "route_data")
    protected AtelierBean routeBean;
    /**
     * Latest detail from showAtelier, null until the first successful load; the tv_pdf and tv_loc
     * clicks check it for null.
     */
    protected AtelierBean atelierDetail;

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // ===== 距报名开始倒计时 =====
            if (countdownMillis[0] > 0) {
                tv_day.setText("" + countdownMillis[0] / DateUtils.MILLIS_PER_DAY);
                tv_hour.setText("" + countdownMillis[0] % DateUtils.MILLIS_PER_DAY / DateUtils.MILLIS_PER_HOUR);
                tv_min.setText("" + countdownMillis[0] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR / DateUtils.MILLIS_PER_MINUTE);
                tv_sec.setText("" + countdownMillis[0] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR % DateUtils.MILLIS_PER_MINUTE / DateUtils.MILLIS_PER_SECOND);
                countdownMillis[0] -= 1000;
            }
            // ===== 距报名结束倒计时 =====
            else {
                if (countdownMillis[1] > 0) {
                    tv_day.setText("" + countdownMillis[1] / DateUtils.MILLIS_PER_DAY);
                    tv_hour.setText("" + countdownMillis[1] % DateUtils.MILLIS_PER_DAY / DateUtils.MILLIS_PER_HOUR);
                    tv_min.setText("" + countdownMillis[1] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR / DateUtils.MILLIS_PER_MINUTE);
                    tv_sec.setText("" + countdownMillis[1] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR % DateUtils.MILLIS_PER_MINUTE / DateUtils.MILLIS_PER_SECOND);
                    countdownMillis[1] -= 1000;
                } else {
                    tv_day.setText("0");
                    tv_hour.setText("0");
                    tv_min.setText("0");
                    tv_sec.setText("0");
                    mainHandler.removeCallbacks(this::run);
                    // 倒计时归零，重新加载详情刷新按钮
                    if (!isFinishing()) {
                        loadDetail();
                    }
                    return;
                }
            }
            mainHandler.postDelayed(this::run, 1000);
        }
    };


    /**
     * Rebuilds the whole screen from one detail response. It reads atelierDetail as well as bean,
     * so loadDetail assigns atelierDetail first and both are the same object here. It expects a
     * non-null apply list and uses userInfo, adapter and cancelHelper from initView.
     */
    private void renderDetail(AtelierBean bean) {
        if (bean.getMode() == 1) {
            tv_status.setText("线上活动");
            tv_loc.setVisibility(View.GONE);
        } else if (bean.getMode() == 2) {
            tv_status.setText("线下活动");
            tv_loc.setVisibility(View.GONE);
        }
        tv_content.setText(bean.getName());
        List<UserBean> applyList = bean.getApplyList();
        List<String> urls = new ArrayList<>();
        for (UserBean userBean : applyList) {
            urls.add(userBean.getUserImage());
        }
        tv_reg_num.setText(bean.getApplyCount() + "人已报名");
        // An empty apply list still gives the overlap view one entry, so it always receives a
        // non-empty list.
        if (urls.size() == 0) {
            urls.add("");
        }
        iolv_img.setData(urls);

        // 报名时间解析
        Date applyStartTime = DateUtils.parseDate(bean.getApplyStartTime(), "yyyy-MM-dd HH:mm:ss");
        Date applyFinishTime = DateUtils.parseDate(bean.getApplyEndTime(), "yyyy-MM-dd HH:mm:ss");
        // 活动时间解析
        Date activityStartTime = DateUtils.parseDate(bean.getActivityStartDate(), "yyyy-MM-dd");
        Date activityFinishTime = DateUtils.parseDate(bean.getActivityEndDate(), "yyyy-MM-dd");

        // Server time is the reference for every difference below, so the phase does not follow
        // the device clock. When it is null, all four differences stay 0.
        Date serverTime = DateUtils.parseDate(bean.getServerTime(), "yyyy-MM-dd HH:mm:ss");
        // Cleared first, so repeated renders replace the eight steps instead of appending to them.
        statusItems.clear();
        // Rows built with 0 carry the user's image and no date; rows built with 2 carry a
        // formatted date and no image. A missing date gives an empty label.
        statusItems.add(new WorkshopDetailAdapter.DetailItem("不可报名", 0, "", userInfo.getUserImage()));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("报名开始", 2, applyStartTime == null ? "" : DateUtils.formatDate(applyStartTime.getTime(), "yyyy年MM月dd日 HH:mm"), ""));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("你未报名", 0, "", userInfo.getUserImage()));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("报名结束", 2, applyFinishTime == null ? "" : DateUtils.formatDate(applyFinishTime.getTime(), "yyyy年MM月dd日 HH:mm"), ""));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("不可报名", 0, "", userInfo.getUserImage()));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("活动开始", 2, activityStartTime == null ? "" : DateUtils.formatDate(activityStartTime.getTime(), "MM月dd日"), ""));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("不可报名", 0, "", userInfo.getUserImage()));
        statusItems.add(new WorkshopDetailAdapter.DetailItem("活动结束", 2, activityFinishTime == null ? "" : DateUtils.formatDate(activityFinishTime.getTime(), "MM月dd日"), ""));


        // applyStatus 0 means registration has not opened, so the caption counts to the start;
        // every other value counts to the close.
        if (bean.getApplyStatus() == 0) {
            tv_start_or_end_time.setText("距报名开始还有");
        } else {
            tv_start_or_end_time.setText("距报名结束还有");
        }

        // ===== 倒计时计算（以服务器时间为基准） =====
        long timeDifferenceFromApplyStart = 0;
        long timeDifferenceFromApplyEnd = 0;
        long timeDifferenceFromActivityStart = 0;
        long timeDifferenceFromActivityEnd = 0;

        // Each difference is target minus server time. A positive value means the point is still
        // ahead; zero or negative means it has been reached. A null date leaves the difference at
        // 0, which counts as reached.
        if (serverTime != null && applyStartTime != null) {
            timeDifferenceFromApplyStart = applyStartTime.getTime() - serverTime.getTime();
        }
        if (serverTime != null && applyFinishTime != null) {
            timeDifferenceFromApplyEnd = applyFinishTime.getTime() - serverTime.getTime();
        }
        if (serverTime != null && activityStartTime != null) {
            timeDifferenceFromActivityStart = activityStartTime.getTime() - serverTime.getTime();
        }
        // Example: with the server time 10 hours into the final day, end date (midnight) minus
        // server time is -10 h. Adding one day gives +14 h, so the activity still counts as
        // running.
        if (serverTime != null && activityFinishTime != null) {
            // 活动结束日期加上一天，使结束当天仍算在活动内
            timeDifferenceFromActivityEnd = activityFinishTime.getTime() - serverTime.getTime() + DateUtils.MILLIS_PER_DAY;
        }

        // ===== 根据服务器时间与各节点差值，判定当前状态 =====
        // 列表项下标：
        //   0:不可报名 1:报名开始 2:你未报名 3:报名结束 4:不可报名 5:活动开始 6:不可报名 7:活动结束

        if (timeDifferenceFromActivityEnd <= 0) {
            // 已过活动结束时间 → 全部完成
            statusItems.get(7).setStatus(3);
            // Status 3 marks a milestone as passed and status 1 marks the current waiting step.
            // Phases are tested from the latest back, so the first true test wins. With no server
            // time every difference is 0, so this first branch applies and all milestones show as
            // passed.
            statusItems.get(5).setStatus(3);
            statusItems.get(3).setStatus(3);
            statusItems.get(1).setStatus(3);
            ll_time.setVisibility(View.INVISIBLE);
        } else if (timeDifferenceFromActivityEnd > 0 && timeDifferenceFromActivityStart <= 0) {
            // 活动进行中
            statusItems.get(6).setStatus(1);
            statusItems.get(5).setStatus(3);
            statusItems.get(3).setStatus(3);
            statusItems.get(1).setStatus(3);
            // userApplyStatus 0 means not registered; any other value, such as 9, 10 or 11, gets
            // the registered title.
            if (atelierDetail.getUserApplyStatus() != 0) {
                statusItems.get(6).setTitle("您已报名");
            } else {
                statusItems.get(6).setTitle("您未报名");
            }
            ll_time.setVisibility(View.INVISIBLE);
        } else if (timeDifferenceFromActivityStart > 0 && timeDifferenceFromApplyEnd <= 0) {
            // 报名结束，活动等待开始
            statusItems.get(4).setStatus(1);
            statusItems.get(3).setStatus(3);
            statusItems.get(1).setStatus(3);
            if (atelierDetail.getUserApplyStatus() != 0) {
                statusItems.get(4).setTitle("您已报名");
            } else {
                statusItems.get(4).setTitle("您未报名");
            }
            ll_time.setVisibility(View.INVISIBLE);
        } else if (timeDifferenceFromApplyEnd > 0 && timeDifferenceFromApplyStart <= 0) {
            // 报名进行中
            statusItems.get(2).setStatus(1);
            statusItems.get(1).setStatus(3);
            if (atelierDetail.getUserApplyStatus() != 0) {
                statusItems.get(2).setTitle("您已报名");
                // A registered user gets no closing countdown.
                ll_time.setVisibility(View.INVISIBLE);
            } else {
                statusItems.get(2).setTitle("您未报名");
                // 距报名结束还有 < 3天，显示倒计时
                // Integer division truncates to whole days. 2 days 23 h gives 2, so the countdown
                // is shown; 3 days 1 h gives 3, so it is hidden.
                long days = (timeDifferenceFromApplyEnd / 1000) / 60 / 60 / 24;
                if (days < 3) {
                    ll_time.setVisibility(View.VISIBLE);
                } else {
                    ll_time.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // 报名未开始
            statusItems.get(0).setStatus(1);
            // Reaching this branch means every earlier test failed, so registration opening is
            // still ahead.
            statusItems.get(0).setTitle("不可报名");
            // 距报名开始还有 < 3天，显示倒计时
            long days = (timeDifferenceFromApplyStart / 1000) / 60 / 60 / 24;
            if (days < 3 && timeDifferenceFromApplyStart > 0) {
                ll_time.setVisibility(View.VISIBLE);
            } else {
                ll_time.setVisibility(View.INVISIBLE);
            }
        }

        // 设置倒计时数值（正数=距目标节点的毫秒数）
        if (timeDifferenceFromApplyStart > 0) {
            // 报名未开始，显示距报名开始的倒计时
            countdownMillis = new long[]{timeDifferenceFromApplyStart, 0};
        } else {
            // 其他阶段，显示距报名结束的倒计时
            countdownMillis = new long[]{timeDifferenceFromApplyStart, timeDifferenceFromApplyEnd};
        }
        // ===== 停止旧的倒计时 =====
        mainHandler.removeCallbacks(countdownTask);

        // 仅当倒计时可见时启动 Timer
        if (ll_time.getVisibility() == View.VISIBLE) {
            // The countdown starts only while ll_time is visible, which the branches above allow
            // only when under three days remain. Any held timer is cancelled first, so the
            // previous timer stops ticking the array.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = new Timer();
            // The first tick runs at once, then every 1000 ms, matching the 1000 subtracted per
            // tick. The Timer thread only posts each tick through mainHandler, and the views are
            // updated from there.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 259200000 ms is three days, matching the visibility rule. Example:
                            // 93,784,000 ms shows 1 day, 2 h, 3 min, 4 s (86,400,000 + 7,200,000 +
                            // 180,000 + 4,000).
                            if (countdownMillis[0] > 0 && countdownMillis[0] < 259200000L) {
                                tv_day.setText("" + countdownMillis[0] / DateUtils.MILLIS_PER_DAY);
                                tv_hour.setText("" + countdownMillis[0] % DateUtils.MILLIS_PER_DAY / DateUtils.MILLIS_PER_HOUR);
                                tv_min.setText("" + countdownMillis[0] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR / DateUtils.MILLIS_PER_MINUTE);
                                tv_sec.setText("" + countdownMillis[0] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR % DateUtils.MILLIS_PER_MINUTE / DateUtils.MILLIS_PER_SECOND);
                                countdownMillis[0] -= 1000;
                            } else if (countdownMillis[0] <= 0 && countdownMillis[1] > 0 && countdownMillis[1] < 259200000L) {
                                tv_day.setText("" + countdownMillis[1] / DateUtils.MILLIS_PER_DAY);
                                tv_hour.setText("" + countdownMillis[1] % DateUtils.MILLIS_PER_DAY / DateUtils.MILLIS_PER_HOUR);
                                tv_min.setText("" + countdownMillis[1] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR / DateUtils.MILLIS_PER_MINUTE);
                                tv_sec.setText("" + countdownMillis[1] % DateUtils.MILLIS_PER_DAY % DateUtils.MILLIS_PER_HOUR % DateUtils.MILLIS_PER_MINUTE / DateUtils.MILLIS_PER_SECOND);
                                countdownMillis[1] -= 1000;
                            } else {
                                // Neither remainder is in range: show zeros, reload the detail so
                                // renderDetail redraws the buttons for the new phase, and cancel
                                // this timer so the reload is not repeated every second.
                                tv_day.setText("0");
                                tv_hour.setText("0");
                                tv_min.setText("0");
                                tv_sec.setText("0");
                                mainHandler.removeCallbacks(this::run);
                                // 倒计时归零，重新加载详情刷新按钮
                                if (!isFinishing()) {
                                    loadDetail();
                                }
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                return;
                            }
                        }
                    });
                }
            }, 0, 1000);
        }

        // applyChannel 2 hides the sign-up bar. userApplyStatus 10 or 11 then replaces it with the
        // evaluation bar.
        if (atelierDetail.getApplyChannel() == 2) {
            v_bottom_root.setVisibility(View.GONE);
        } else {
            v_bottom_root.setVisibility(View.VISIBLE);
        }
        if (atelierDetail.getUserApplyStatus() == 10 || atelierDetail.getUserApplyStatus() == 11) {
            v_bottom_root.setVisibility(View.GONE);
            fl_bottom_root.setVisibility(View.VISIBLE);
        }
        // Resets the default 17 sp size and 75 dp side padding before the switch. The used-up case
        // shrinks both, and without this reset a later render would keep the small style.
        tv_sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv_sign.setPadding(DensityUtil2.dpToPx(this, 75), 0, DensityUtil2.dpToPx(this, 75), 0);

        // 根据接口 applyImageRequired 控制报名资料上传区域显隐
        imgInfoLayout.setVisibility(bean.getApplyImageRequired() == 1 ? View.VISIBLE : View.GONE);
        // Runs on every render, so the image grid is rebuilt from this response.
        setupImageSection(bean);

        // 报名状态 → 按钮显示/状态（0:未开始 1:报名中 2:名额已满 3:已截止 4:已取消 5:活动进行中 6:已结束）
        switch (bean.getApplyStatus()) {
            // Each case sets text, background, color and enabled state of tv_sign together; only
            // applyStatus 1 with isApply 1 leaves it clickable. Status 0 also hides the avatars
            // and the count.
            case 0:
                tv_sign.setText("立即报名");
                tv_sign.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100);
                tv_sign.setTextColor(Color.WHITE);
                tv_sign.setEnabled(false);
                v_divider.setVisibility(View.VISIBLE);
                iolv_img.setVisibility(View.GONE);
                tv_reg_num.setVisibility(View.GONE);
                break;
            case 1: // 报名中
                if (bean.getIsApply() == 1) { // isApply=1: 可报名
                    tv_sign.setText("立即报名");
                    tv_sign.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100);
                    tv_sign.setTextColor(Color.WHITE);
                    tv_sign.setEnabled(true);
                    v_divider.setVisibility(View.VISIBLE);
                    iolv_img.setVisibility(View.VISIBLE);
                    tv_reg_num.setVisibility(View.VISIBLE);
                } else { // 否则：次数已用完
                    tv_sign.setText("报名次数已用完，请联系指导师");
                    tv_sign.setBackgroundResource(R.drawable.shape_btn_01);
                    tv_sign.setTextColor(Color.parseColor("#FFA7A7A7"));
                    tv_sign.setEnabled(false);
                    // The longer message uses 13 sp and 35 dp padding instead of the defaults set
                    // above.
                    tv_sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    tv_sign.setPadding(DensityUtil2.dpToPx(this, 35), 0, DensityUtil2.dpToPx(this, 35), 0);
                    iolv_img.setVisibility(View.VISIBLE);
                    v_divider.setVisibility(View.VISIBLE);
                    tv_reg_num.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // 名额已满
                tv_sign.setText("报名人数已满");
                tv_sign.setBackgroundResource(R.drawable.shape_btn_01);
                tv_sign.setTextColor(Color.parseColor("#FFA7A7A7"));
                tv_sign.setEnabled(false);
                iolv_img.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
                break;
            case 3: // 已截止
            case 4:
                tv_sign.setText("报名已结束");
                tv_sign.setBackgroundResource(R.drawable.shape_btn_01);
                tv_sign.setTextColor(Color.parseColor("#FFA7A7A7"));
                tv_sign.setEnabled(false);
                iolv_img.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
                break;
            case 5: // 活动进行中
                tv_sign.setText("报名已结束");
                tv_sign.setBackgroundResource(R.drawable.shape_btn_01);
                tv_sign.setTextColor(Color.parseColor("#FFA7A7A7"));
                tv_sign.setEnabled(false);
                iolv_img.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
            case 6: // 已结束
                tv_sign.setText("报名已结束");
                tv_sign.setBackgroundResource(R.drawable.shape_btn_01);
                tv_sign.setTextColor(Color.parseColor("#FFA7A7A7"));
                tv_sign.setEnabled(false);
                iolv_img.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
                break;


        }

        // 用户报名状态 → 额外覆盖按钮（9:取消报名 10:写评价 11:查看评价）
        if (bean.getUserApplyStatus() == 9 || bean.getUserApplyStatus() == 10 || bean.getUserApplyStatus() == 11) {
            // Restores the default size after the applyStatus switch, so these user states do not
            // keep the 13 sp used-up style.
            tv_sign.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv_sign.setPadding(DensityUtil2.dpToPx(this, 75), 0, DensityUtil2.dpToPx(this, 75), 0);
        }
        // Runs after the applyStatus switch, so a registered user (9) always ends with an enabled
        // cancel button whatever the apply status. 10 and 11 configure tv_evaluate instead of
        // tv_sign.
        switch (bean.getUserApplyStatus()) {
            case 9: // 已报名 → 显示取消按钮
                tv_sign.setText("取消报名");
                tv_sign.setBackgroundResource(R.drawable.selector_btn_02);
                tv_sign.setTextColor(Color.BLACK);
                tv_sign.setEnabled(true);
                iolv_img.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.INVISIBLE);
                break;
            case 10: // 写评价
                tv_evaluate.setText("写评价");
                tv_evaluate.setBackgroundResource(R.drawable.selector_sol_col_fff7c5dc_cor_radius_100);
                tv_evaluate.setTextColor(Color.WHITE);
                tv_evaluate.setEnabled(true);
                iolv_img.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
                break;
            case 11: // 查看评价
                tv_evaluate.setText("查看评价");
                tv_evaluate.setBackgroundResource(R.drawable.selector_btn_02);
                tv_evaluate.setTextColor(Color.BLACK);
                tv_evaluate.setEnabled(true);
                iolv_img.setVisibility(View.VISIBLE);
                tv_reg_num.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


        // 刷新状态流程 RecyclerView
        adapter.setData(statusItems);

        // 设置取消报名确认弹窗内容
        cancelHelper.setButtons("确定要取消本次报名？", Html.fromHtml("您已取消 <font color='#ff6040'>" + atelierDetail.getCancelCount() + " </font>次<br>若取消" + atelierDetail.getCancelMax() + "次后将无法再报名本次工作坊"), "继续参加", "取消报名");

        // 活动地点显示：有 address 显示地址，无地址仅标"暂定"
        if (!TextUtils.isEmpty(bean.getAddress())) {
            // The address is HTML-encoded before Html.fromHtml, so markup characters in it show as
            // text. The right arrow appears only when there is an address, matching the tv_loc
            // click, which ignores an empty one.
            tv_loc.setText(Html.fromHtml("活动地址 <font color='#99000000' font-size='14sp'>" + TextUtils.htmlEncode(bean.getAddress()) + "</font>"));
            tv_loc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_03, 0, R.drawable.ic_info_right_arrow, 0);
        } else {
            tv_loc.setText(Html.fromHtml("活动地址 <font color='#99000000' font-size='14sp'>暂定（请留意后续通知）</font>"));
            tv_loc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_03, 0, 0, 0);
        }
        // PDF 按钮仅在接口返回 pdfUrl 不为空时显示
        if (!TextUtils.isEmpty(bean.getPdfUrl())) {
            tv_pdf.setVisibility(View.VISIBLE);
        } else {
            tv_pdf.setVisibility(View.GONE);
        }
        tv_pdf.setText("温馨提示 ");
        // Remaining seats, clamped at zero: 30 total with 32 applied gives -2, shown as 0.
        int sub = bean.getAllCount() - bean.getApplyCount();
        tv_num.setText((sub > 0 ? sub : 0) + "");
    }

    /**
     * 加载工作坊详情
     */
    private void loadDetail() {
        // Shows the loading view and requests the detail for routeBean's id. On success
        // atelierDetail is replaced before renderDetail, which reads it; a null response leaves
        // the screen as it was. Both outcomes clear the loading view and the refresh state, so
        // onRefresh can run again.
        showLoading();
        ApiClient.showAtelier(routeBean.getId(), new ChatManager.UserInfoCallback<AtelierBean>() {
            @Override
            public void success(AtelierBean bean) {
                if (bean != null) {
                    atelierDetail = bean;
                    // A registered state from the server is copied into routeBean, so the routed
                    // copy matches it.
                    if (bean.getUserApplyStatus() == 9) {
                        routeBean.setApplyStatus(9);
                    }

                    renderDetail(bean);
                }
                stopRefreshing();
                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                ToastUtil.showToast(getHostActivity(), "数据加载失败");
                dismissLoading();
                stopRefreshing();
            }
        });
    }

    /**
     * The refreshing flag drops pulls that arrive while a refresh load is still running.
     */
    private void onRefresh() {
        if (!refreshing) {
            refreshing = true;
            loadDetail();
        }
    }


    /**
     * Dispatches clicks on the four bound views. The tv_sign and tv_evaluate branches read
     * atelierDetail directly, so they assume a detail has been loaded.
     */
    @OnClick({R.id.tv_sign, R.id.tv_loc, R.id.tv_pdf, R.id.tv_evaluate})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_sign:
                // 取消报名
                if (atelierDetail.getUserApplyStatus() == 9) {
                    cancelHelper.showDefault();
                    return;
                }
                // The registered check above runs first, so a user with userApplyStatus 9 gets the
                // cancel dialog whatever the apply status. Otherwise only applyStatus 1 gets past
                // the toasts below.
                if (atelierDetail.getApplyStatus() == 0) {
                    ToastUtil.showToast(getHostActivity(), "报名未开始");
                    return;
                }
                if (atelierDetail.getApplyStatus() == 2) {
                    ToastUtil.showToast(getHostActivity(), "已报满");
                    return;
                }
                if (atelierDetail.getApplyStatus() == 3) {
                    ToastUtil.showToast(getHostActivity(), "报名已结束");
                    return;
                }
                if (atelierDetail.getApplyStatus() == 4) {
                    ToastUtil.showToast(getHostActivity(), "活动已取消");
                    return;
                }
                if (atelierDetail.getApplyStatus() == 5) {
                    ToastUtil.showToast(getHostActivity(), "活动进行中");
                    return;
                }
                if (atelierDetail.getApplyStatus() == 6) {
                    ToastUtil.showToast(getHostActivity(), "报名已结束");
                    return;
                }
                // Any apply status outside 0 to 6 lands here.
                if (atelierDetail.getApplyStatus() != 1) {
                    ToastUtil.showToast(getHostActivity(), "当前无法操作");
                    return;
                }
                // 报名
                noticeDialog.showCountdownConfirm("" + atelierDetail.getNotice(), new PickerPopup.OnSelectListener() {
                    // Runs when the notice popup is confirmed; the questions request then decides
                    // between the form screen and direct submission.
                    @Override
                    public void onSelected(int position, Object item,
                                           List list, Object data) {
                        // 先查询报名问题
                        ApiClient.listAtelierQuestions(atelierDetail.getId(),
                                new ChatManager.UserInfoCallback<List<AtelierQuestionsBean>>() {
                                    @Override
                                    public void success(List<AtelierQuestionsBean> questions) {
                                        // With no questions, the selected images are uploaded
                                        // first when applyImageRequired is 1; otherwise
                                        // registration is submitted directly. With questions, the
                                        // form screen takes over and receives both the questions
                                        // and the detail. A failed question query shows the error message.
                                        if (questions == null || questions.size() == 0) {
                                            // 无问题 → 判断是否需要上传图片
                                            if (atelierDetail.getApplyImageRequired() == 1) {
                                                // 有图片上传区域 → 先上传图片再报名
                                                showLoading();
                                                // Uploads the selected local paths first.
                                                // submitApply runs only when every image succeeds,
                                                // and it gets the returned URLs in the order result
                                                // lists them.
                                                ApiClient.uploadImages(imageAdapter.getImagePaths(),
                                                        new ApiClient.UploadListCallback() {
                                                            @Override
                                                            public void onFinished(ApiClient.UploadResult result) {
                                                                // The loading view is dismissed before either
                                                                // outcome, so a failed upload does not leave it on
                                                                // screen.
                                                                dismissLoading();
                                                                if (result.isAllSuccess()) {
                                                                    // 上传全部成功，收集 imageUrl 提交报名
                                                                    List<String> uploadedUrls = new ArrayList<>();
                                                                    for (UploadImgBean img : result.getImages()) {
                                                                        uploadedUrls.add(img.getImageUrl());
                                                                    }
                                                                    submitApply(uploadedUrls);
                                                                } else {
                                                                    ToastUtil.showToast(WorkShopDetailActivity.this,
                                                                            "图片上传失败");
                                                                }
                                                            }
                                                        });
                                            } else {
                                                // 无需上传图片 → 直接报名
                                                submitApply(null);
                                            }
                                        } else {
                                            // 有问题 → 跳转报名问题表单
                                            ARouter.getInstance().build("/xzjy/workshop_form")
                                                    .withObject("route_data", questions)
                                                    .withObject("ROUTE_DATA_02", atelierDetail)
                                                    .navigation();
                                        }
                                    }

                                    @Override
                                    public void fail(String msg) {
                                        ToastUtil.showToast(getHostActivity(), msg);
                                    }
                                });
                    }

                    @Override
                    public void cancel() {
                    }
                });
                return;
            // The PDF screen receives the whole detail, not only the URL.
            case R.id.tv_pdf:
                if (atelierDetail != null && !TextUtils.isEmpty(atelierDetail.getPdfUrl())) {
                    ARouter.getInstance().build("/xzjy/common_pdf_view")
                            .withObject("route_data", atelierDetail)
                            .navigation();
                } else {
                    ToastUtil.showToast(getHostActivity(), "pdf地址为空");
                    return;
                }
                return;
            // Uses the same 9, 10 and 11 mapping that renderDetail applies to the buttons; any
            // other value does nothing.
            case R.id.tv_evaluate:
                // 根据 userApplyStatus 处理
                if (atelierDetail.getUserApplyStatus() == 9) {
                    // 状态9表示已报名 → 弹出取消报名确认
                    cancelHelper.showDefault();
                    return;
                }
                if (atelierDetail.getUserApplyStatus() == 10) {
                    // 状态10 → 跳转填写评价
                    ARouter.getInstance().build("/xzjy/workshop_evaluation")
                            .withObject("route_data", atelierDetail)
                            .navigation();
                    return;
                }

                if (atelierDetail.getUserApplyStatus() == 11) {
                    // 状态11表示已评价 → 跳转评价详情
                    ARouter.getInstance().build("/xzjy/workshop_evaluation_result")
                            .withString("route_data", atelierDetail.getEvaluateContent())
                            .navigation();
                    return;
                }
                break;
            // Without a loaded detail or an address the click does nothing; otherwise the location
            // screen receives the full detail.
            case R.id.tv_loc:
                if (atelierDetail == null || TextUtils.isEmpty(atelierDetail.getAddress())) {
                    return;
                }
                ARouter.getInstance().build("/xzjy/common_location")
                        .withObject("route_data", atelierDetail)
                        .navigation();
                return;

        }
    }

    /**
     * Code 10400 reloads the detail, first marking routeBean registered when the applyStatus extra
     * is 9. Code 10500 closes the screen, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Object> msg) {

        switch (msg.getCode()) {
            case 10400:
                // A null extra is skipped by the check below.
                Integer applyStatus = (Integer) msg.getExtra("applyStatus");
                if (applyStatus != null && applyStatus == 9) {
                    routeBean.setApplyStatus(9);
                }
                loadDetail();
                break;
            case 10500:
                finish();
                break;
        }
    }

    /**
     * PictureSelector 图片选择结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful PictureSelector result is used. The chosen list replaces the adapter's
        // media; the picker was opened with the current selection, so picks that are still
        // selected are included.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST && data != null) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result != null && imageAdapter != null) {
                imageAdapter.setMediaList(result);
            }
        }
    }

    /**
     * 启动 PictureSelector 选择图片，动态计算可选数量
     * maxSelectNum = 10 - 接口返回的图片数
     */
    private void openPictureSelector(AtelierBean detail) {
        // The limit leaves room for the images the server already holds: 3 existing images allow 7
        // more.
        int maxCount = 10 - detail.getImageList().size();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxCount)
                .isPreviewImage(true)
                .minimumCompressSize(5242780)
                .selectionData(imageAdapter.getLocalMedia())
                .imageEngine(new GlideImageEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private static void onImageDeleted(ImageItem item, int position) {
    }

    /**
     * 根据接口数据设置图片上传区域
     * <p>
     * 未报名（userApplyStatus == 0）→ 显示标题+描述+提示+图片网格
     * 其他状态 → 仅显示"报名资料"标题，无描述和提示
     */
    private void setupImageSection(AtelierBean detail) {
        // userApplyStatus 0 (not registered) is the only editable mode; the same flag goes to
        // setItems.
        boolean isApplyMode = detail.getUserApplyStatus() == 0;

        if (isApplyMode) {
            // 报名资料上传模式
            imgInfoTitle.setText("报名资料上传");
            imgInfoTitle.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableUtils.getDrawable(this, R.drawable.icon_point), null, null, null);
            imgInfoSubtitle.setVisibility(View.VISIBLE);
            imgInfoTip.setVisibility(View.VISIBLE);
            imgInfoSubtitle.setText(detail.getApplyImageNotice());
        } else {
            // 详情模式：仅标题
            imgInfoTitle.setText("报名资料");
            imgInfoTitle.setCompoundDrawables(null, null, null, null);
            imgInfoSubtitle.setVisibility(View.GONE);
            imgInfoTip.setVisibility(View.GONE);
        }

        // A new adapter is built on every render, and selections held by the previous one are not
        // passed to it.
        imgInfoList.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new WorkShopImageAdapter(this, new ArrayList<>());
        // The listener captures this render's detail, so the picker limit uses its image list.
        imageAdapter.setAddPicListener(() -> openPictureSelector(detail));
        imageAdapter.setDeleteListener(WorkShopDetailActivity::onImageDeleted);
        imgInfoList.setAdapter(imageAdapter);

        List<ImageItem> imageItems = new ArrayList<>();
        for (String url : detail.getImageList()) {
            imageItems.add(ImageItem.of(url));
        }
        imageAdapter.setItems(imageItems, isApplyMode);
    }

    /**
     * 提交工作坊报名
     */
    private void submitApply(List<String> imageUrls) {
        // Sends the registration with the uploaded image URLs, or null when no images are
        // required. On success routeBean is marked registered (9), a reload starts, this screen
        // closes and the result screen opens. On failure the message is shown and the detail
        // reloaded, so renderDetail redraws the buttons from the server state.
        ApiClient.applyAtelierWithImages(atelierDetail.getId(), null, imageUrls,
                new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String data) {
                        ToastUtil.showToast(getHostActivity(), "报名成功");
                        routeBean.setApplyStatus(9);
                        loadDetail();
                        finish();
                        ARouter.getInstance().build("/xzjy/workshop_result").navigation();
                    }

                    @Override
                    public void fail(String msg) {
                        ToastUtil.showToast(getHostActivity(), msg);
                        loadDetail();
                    }
                });
    }

    /**
     * refreshing is cleared only together with the spinner, when the view is bound.
     */
    private void stopRefreshing() {
        if (srl_refresh != null) {
            srl_refresh.setRefreshing(false);
            refreshing = false;
        }
    }

    /**
     * Creates what renderDetail depends on: the progress adapter, the notice popup, the stored
     * user info and the cancel dialog. It must run before loadDetail, as initData2 does.
     */
    private void initView() {
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkshopDetailAdapter(this, null, false);
        rv_list.setAdapter(adapter);
        noticeDialog = PickerPopup.create(this);
        userInfo = GsonUtil.getInstance().fromJson2((String) SpUtils.get(BaseApp.getContext(), "sp_user_info", ""), UserInfo.class);
        cancelHelper = new ConfirmDialog();
        cancelHelper.setActionCallBack(new ConfirmDialog.ActionCallback() {
            @Override
            public void success() {
                // 撤销报名
                if (atelierDetail != null) {
                    // After a successful cancel, routeBean goes back to status 1 and the detail is
                    // reloaded, so renderDetail redraws the buttons.
                    ApiClient.cancelAtelier(atelierDetail.getId(), new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String data) {
                            ToastUtil.showToast(getHostActivity(), "报名已取消");
                            routeBean.setApplyStatus(1);
                            loadDetail();
                        }

                        @Override
                        public void fail(String msg) {
                            ToastUtil.showToast(getHostActivity(), msg);
                        }
                    });
                }
            }

            @Override
            public void fail() {
            }
        });
        cancelHelper.show(1, this);
        srl_refresh.setOnRefreshListener(() -> onRefresh());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_shop_detail;
    }

    @Override
    public void initData2() {
        // A null routeBean means the route_data extra was not injected, so the screen closes
        // before any request.
        if (routeBean == null) {
            ToastUtil.showToast(this, "初始数据失败");
            finish();
            return;
        }
        initView();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Posts code 10400, which evenBus handles by reloading, so subscribers can refresh as this
        // screen closes. The shared timer is then cancelled and cleared, so it stops posting
        // ticks.
        EventBus.getDefault().post(new EventMessage<>(10400));
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroy();
    }
}
