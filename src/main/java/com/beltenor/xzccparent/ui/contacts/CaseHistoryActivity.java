/*
 * Shows the record of a finished consulting call and lets the user either view their past rating
 * or submit a new one. initData2, and onNewIntent for a reused instance, inject route extras, wire
 * the rating bars and the submit button in initView, and then loadEvaluation fetches the record
 * for routeData. showEvaluation fills the header and coach notes, and the record's evaluateStatus
 * picks either a read-only rating panel or the rating form. Submitting sends the four ratings and
 * the text, posts a bus event and closes the screen.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.IndividualCallEvaluateBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.RatingBar;

import app.api.ChatManager;
import app.api.IndividualCallApi;
import bus.MessageBus;
import event.EventMessage;
import adapter.SimpleTextWatcher;
import router.Router;
import ui.ids.StatusBarUtils;
import app.util.DateUtils;
import app.util.DensityUtil2;
import app.util.ToastUtil;

@Route(path = "/xzjy/contract_case_history")
public class CaseHistoryActivity extends BaseActivity {
    @Autowired(name = "route_data")   //路由跳转携带的数据
    protected String routeData;
    /**
     * Starts true; showEvaluation overwrites it with the record's status, true for evaluateStatus
     * 1 and false otherwise.
     */
    @Autowired(name = "ROUTE_DATA_02")   //路由跳转携带的数据
    protected boolean myEvaluation = true;


    @BindView(R.id.nsv_root)
    NestedScrollView nsv_root;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.etv_coachsummary)
    TextView etv_coachsummary;
    @BindView(R.id.etv_coachProposal)
    TextView etv_coachProposal;
    @BindView(R.id.rb_harvest)
    RatingBar rb_harvest;
    @BindView(R.id.tv_harvest_status)
    TextView tv_harvest_status;
    @BindView(R.id.rb_major)
    RatingBar rb_major;
    @BindView(R.id.tv_major_status)
    TextView tv_major_status;
    @BindView(R.id.rb_empathy)
    RatingBar rb_empathy;
    @BindView(R.id.tv_empathy_status)
    TextView tv_empathy_status;
    @BindView(R.id.rb_listen)
    RatingBar rb_listen;
    @BindView(R.id.tv_listen_status)
    TextView tv_listen_status;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_content_tip)
    TextView tv_content_tip;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.cl_my_evaluation)
    ConstraintLayout cl_my_evaluation;
    @BindView(R.id.cl_student_evaluation)
    ConstraintLayout cl_student_evaluation;
    @BindView(R.id.tv_my_evaluation_content)
    TextView tv_my_evaluation_content;
    @BindView(R.id.fbl_ability)
    FlexboxLayout fbl_ability;

    /**
     * Holds the last record returned by loadEvaluation.
     */
    private IndividualCallEvaluateBean evaluateBean;

    /**
     * Reruns setup and reloads for the reused instance, with routeData injected again from the new
     * intent, so the case it names is the one shown and rated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Router.getInstance().inject(this);
        initView();
        loadEvaluation();
    }


    /**
     * Appends one read-only row to fbl_ability, with a label chosen by abilityId and level
     * filled-star icons. For example, level 3 gives three 10dp-square stars, each with a 2dp
     * margin on every side, and level 0 or a negative level gives an empty star row. Callers clear
     * fbl_ability first, or rows pile up.
     */
    private void addAbilityItem(int abilityId, int level) {
        // Inflating with a null root ignores the layout params on the item's root element, so the
        // row gets the FlexboxLayout's defaults when it is added.
        View row = LayoutInflater.from(getHostActivity()).inflate(R.layout.v_case_history_me_item, null, false);
        fbl_ability.addView(row);
        TextView tv_name = row.findViewById(R.id.tv_name1);
        LinearLayout ll_ability_level = row.findViewById(R.id.ll_ability_level);
        // Emptied before filling so the row shows exactly level stars.
        ll_ability_level.removeAllViews();
        for (int i = 0; i < level; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.star_level_good_02);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dip2px(this, 10.0f), DensityUtil2.dip2px(this, 10.0f));
            layoutParams.setMargins(DensityUtil2.dip2px(this, 2f), DensityUtil2.dip2px(this, 2f), DensityUtil2.dip2px(this, 2f), DensityUtil2.dip2px(this, 2f));
            imageView.setLayoutParams(layoutParams);
            ll_ability_level.addView(imageView);
        }
        // Ids 0 to 3 follow the harvest, major, empathy, listen order that showEvaluation uses;
        // any other id leaves the label as the layout set it.
        switch (abilityId) {
            case 0:
                tv_name.setText("咨询收获");
                break;
            case 1:
                tv_name.setText("专业能力");
                break;
            case 2:
                tv_name.setText("共情能力");
                break;
            case 3:
                tv_name.setText("倾听能力");
                break;
        }
    }

    /**
     * Shows the loading indicator, requests the record for routeData and hides the indicator on
     * either outcome. On success the record is stored and rendered. On failure the error text is
     * shown as a toast, myEvaluation is reset to true, and the panels stay as they were.
     */
    private void loadEvaluation() {
        showLoading();
        IndividualCallApi.fetchCallEvaluation(routeData, new ChatManager.UserInfoCallback<IndividualCallEvaluateBean>() {
            @Override
            public void success(IndividualCallEvaluateBean bean) {
                evaluateBean = bean;
                showEvaluation(bean);
                dismissLoading();
            }

            @Override
            public void fail(String errMsg) {
                ToastUtil.showToast(getHostActivity(), errMsg);
                dismissLoading();
                myEvaluation = true;
            }
        });
    }

    /**
     * tv_ok stays disabled while any of the four bars returns 0 from getNumStars(). All four bars
     * report to this handler.
     */
    private void onLevelChanged(int level) {
        // The passed level is not used; each call rereads all four bars, so the button state
        // reflects the whole form whichever bar changed.
        int harvest = rb_harvest.getNumStars();
        int major = rb_major.getNumStars();
        int listen = rb_listen.getNumStars();
        int empathy = rb_empathy.getNumStars();
        boolean canOk = true;
        if (harvest == 0 || major == 0 || listen == 0 || empathy == 0) {
            canOk = false;
        }
        tv_ok.setEnabled(canOk);

    }

    /**
     * Fills the header with the coach avatar loaded by Glide (or a default placeholder), the coach
     * name, and a time line. The time line joins the start time, reformatted from yyyy-MM-dd
     * HH:mm:ss, with the duration formatted from getActiveLong.
     */
    private void showEvaluation(IndividualCallEvaluateBean evaluationBean) {
        Glide.with(this)
                .load(evaluationBean.getCoachImage())
                .placeholder(R.drawable.ic_info_default_avatar)
                .into(iv_avatar);
        tv_name.setText(evaluationBean.getCoachName());
        // In the output pattern, a is the AM/PM marker before a 12-hour hh, and the trailing space
        // sits before the "| " separator added below.
        String date = DateUtils.reformatDate(evaluationBean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 ahh:mm ");
        String duration = DateUtils.formatMinutesSeconds(evaluationBean.getActiveLong());
        tv_time.setText(date + "| 时长:" + duration);

        //督导点评
        etv_coachsummary.setText(evaluationBean.getCoachsummary());
        etv_coachProposal.setText(evaluationBean.getCoachProposal());
        // Status 1 means a rating already exists, so the read-only panel is shown; every other
        // value, 0 included, shows the form.
        if (evaluationBean.getEvaluateStatus() == 1) {
            //我的评价
            myEvaluation = true;
            cl_my_evaluation.setVisibility(View.VISIBLE);
            cl_student_evaluation.setVisibility(View.GONE);
            tv_my_evaluation_content.setText(evaluationBean.getContent());

            int harvest = evaluationBean.getHarvest();
            int major = evaluationBean.getMajor();
            int empathy = evaluationBean.getEmpathy();
            int listen = evaluationBean.getListen();
            // Cleared before adding so a reload shows four rows, not eight.
            fbl_ability.removeAllViews();
            addAbilityItem(0, harvest);
            addAbilityItem(1, major);
            addAbilityItem(2, empathy);
            addAbilityItem(3, listen);
            // Scrolls to the top so the header and the saved rating are in view.
            nsv_root.fullScroll(View.FOCUS_UP);
        } else {
            //评价同学
            myEvaluation = false;
            cl_my_evaluation.setVisibility(View.GONE);
            cl_student_evaluation.setVisibility(View.VISIBLE);
            // The 500 ms delay lets layout run after the visibility change, so FOCUS_DOWN reaches
            // the bottom of the newly shown form.
            nsv_root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv_root.fullScroll(View.FOCUS_DOWN);
                }
            }, 500);
        }
    }

    /**
     * Wires the form. Each rating bar gets its status text view and default star drawable,
     * et_content shows a character count, all four bars report to onLevelChanged, and tv_ok
     * submits.
     */
    private void initView() {
        rb_harvest.setTip(tv_harvest_status);
        rb_harvest.setDefaultLevelRsid(R.drawable.star_level_good_03);
        rb_major.setTip(tv_major_status);
        rb_major.setDefaultLevelRsid(R.drawable.star_level_good_03);
        rb_empathy.setTip(tv_empathy_status);
        rb_empathy.setDefaultLevelRsid(R.drawable.star_level_good_03);
        rb_listen.setTip(tv_listen_status);
        rb_listen.setDefaultLevelRsid(R.drawable.star_level_good_03);

        et_content.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // For example, 15 typed characters show "15/200" and an empty box shows nothing;
                // the 200 is display only, and this watcher does not cap the input.
                tv_content_tip.setText(TextUtils.isEmpty(s) ? "" : s.length() + "/200");
            }
        });

        rb_harvest.setLevelListener(this::onLevelChanged);
        rb_major.setLevelListener(this::onLevelChanged);
        rb_listen.setLevelListener(this::onLevelChanged);
        rb_empathy.setLevelListener(this::onLevelChanged);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are read in the order harvest, major, empathy, listen, which is the
                // argument order uploadCallEvaluation takes.
                int harvest = rb_harvest.getNumStars();
                int major = rb_major.getNumStars();
                int empathy = rb_empathy.getNumStars();
                int listen = rb_listen.getNumStars();
                showLoading();
                // The text is sent as typed; an empty string is allowed.
                IndividualCallApi.uploadCallEvaluation(routeData, harvest, major, empathy, listen,
                        et_content.getText().toString(),
                        new ChatManager.UserInfoCallback<String>() {
                            @Override
                            public void success(String result) {
                                ToastUtil.showToast(getHostActivity(), "评价成功");
                                loadEvaluation();
                                // Code 11001 is posted on the app's message bus so subscribers to
                                // that code learn a rating was saved.
                                MessageBus.getDefault().post(new EventMessage<>(11001));
                                myEvaluation = true;
                                finish();
                                dismissLoading();
                            }

                            @Override
                            public void fail(String errMsg) {
                                ToastUtil.showToast(getHostActivity(), errMsg);
                                dismissLoading();
                            }
                        });
            }
        });
    }


    @Override
    public void initData2() {
        //设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        // 注入参数
        Router.getInstance().inject(this);
        initView();
        loadEvaluation();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_case_history;
    }
}
