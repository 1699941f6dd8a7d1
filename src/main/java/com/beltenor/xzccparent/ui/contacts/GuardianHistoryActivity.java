/*
 * Shows the record of one guardian call and either the user's finished evaluation or a form for
 * submitting one. The call id comes in as routeData through router injection. loadEvaluation
 * fetches the record and showEvaluation chooses between the read-only summary and the input form,
 * based on evaluation status. The form's submit button stays disabled until all four rating bars
 * are nonzero. Submitting uploads the four scores and the text, then reloads, posts a refresh
 * event and finishes. onNewIntent repeats the same setup for a new intent.
 */
package com.beltenor.xzccparent.ui.contacts;

import app.api.ChatManager;
import app.api.GuardCallApi;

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

import adapter.SimpleTextWatcher;
import bus.MessageBus;
import event.EventMessage;
import router.Router;
import ui.ids.StatusBarUtils;
import app.util.DateUtils;
import app.util.DensityUtil2;
import app.util.ToastUtil;

@Route(path = "/xzjy/contract_guardian_history")
public class GuardianHistoryActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.etv_coachsummary)
    TextView etv_coachsummary;
    @BindView(R.id.etv_coachProposal)
    TextView etv_coachProposal;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.fbl_ability)
    FlexboxLayout fbl_ability;
    @BindView(R.id.cl_my_evaluation)
    ConstraintLayout cl_my_evaluation;
    @BindView(R.id.tv_my_evaluation_content)
    TextView tv_my_evaluation_content;

    @BindView(R.id.nsv_root)
    NestedScrollView nsv_root;
    @BindView(R.id.cl_student_evaluation)
    ConstraintLayout cl_student_evaluation;

    @BindView(R.id.rb_harvest)
    RatingBar rb_harvest;
    @BindView(R.id.rb_major)
    RatingBar rb_major;
    @BindView(R.id.rb_empathy)
    RatingBar rb_empathy;
    @BindView(R.id.rb_listen)
    RatingBar rb_listen;
    @BindView(R.id.tv_harvest_status)
    TextView tv_harvest_status;
    @BindView(R.id.tv_major_status)
    TextView tv_major_status;
    @BindView(R.id.tv_empathy_status)
    TextView tv_empathy_status;
    @BindView(R.id.tv_listen_status)
    TextView tv_listen_status;
    @BindView(R.id.tv_content_tip)
    TextView tv_content_tip;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * The call id passed to both the fetch and the upload. Both requests depend on injection
     * having set it before they run.
     */
    @Autowired(name = "route_data")
    protected String routeData;

    /**
     * Starts as true and is set again on every load: true for a submitted evaluation or a failed
     * fetch, and false when the form is shown.
     */
    @Autowired(name = "ROUTE_DATA_02")
    protected boolean isMyEvaluation = true;

    /**
     * Holds the last fetched record; it is reassigned on each successful load.
     */
    private IndividualCallEvaluateBean evaluationBean;

    @Override
    public void initData2() {
        // Injection runs before loadEvaluation, so routeData holds the intent's value when the
        // request goes out.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white), 0);
        Router.getInstance().inject(this);
        initView();
        loadEvaluation();
    }

    /**
     * Adds one row to fbl_ability showing a label and one star image per level point. A level of 3
     * adds three 10dp stars, each with 2dp margins on every side, while zero or a negative level
     * adds none. Types 0 to 3 label the harvest, major, empathy and listen scores in that order,
     * and any other type leaves the label as inflated.
     */
    private void addAbilityRow(int type, int level) {
        LayoutInflater inflater = LayoutInflater.from(getHostActivity());
        View view = inflater.inflate(R.layout.v_case_history_me_item, null, false);
        fbl_ability.addView(view);
        TextView tv_name = view.findViewById(R.id.tv_name1);

        LinearLayout ll_ability_level = view.findViewById(R.id.ll_ability_level);
        // Clears whatever the item layout already holds, so the row shows exactly level stars.
        ll_ability_level.removeAllViews();
        for (int i = 0; i < level; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.star_level_good_02);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil2.dp2px(this, 10), DensityUtil2.dp2px(this, 10));
            layoutParams.setMargins(DensityUtil2.dp2px(this, 2), DensityUtil2.dp2px(this, 2), DensityUtil2.dp2px(this, 2), DensityUtil2.dp2px(this, 2));
            iv.setLayoutParams(layoutParams);
            ll_ability_level.addView(iv);
        }

        switch (type) {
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
            default:
                break;
        }

    }

    /**
     * Shows the loading indicator and fetches the evaluation for routeData.
     */
    private void loadEvaluation() {
        // Every path through the callback calls dismissLoading, keeping the spinner balanced.
        showLoading();
        GuardCallApi.getCallEvaluate(routeData, new ChatManager.UserInfoCallback<IndividualCallEvaluateBean>() {
            @Override
            public void success(IndividualCallEvaluateBean bean) {
                evaluationBean = bean;
                showEvaluation(bean);
                dismissLoading();
            }

            @Override
            public void fail(String message) {
                ToastUtil.showToast(getHostActivity(), message);
                dismissLoading();
                // A failed fetch leaves the previous screen content as it was, and only resets the
                // flag.
                isMyEvaluation = true;
            }
        });
    }

    /**
     * The level argument is ignored. The button state is rebuilt from all four bars on each
     * change, so scores of 3, 0, 2 and 4 keep tv_ok disabled until the second bar becomes nonzero.
     */
    private void onLevelChanged(int level) {
        int rbHarvest = rb_harvest.getNumStars();
        int rbMajor = rb_major.getNumStars();
        int rbListen = rb_listen.getNumStars();
        int rbEmpathy = rb_empathy.getNumStars();

        tv_ok.setEnabled(rbHarvest == 0 || rbMajor == 0 || rbListen == 0 || rbEmpathy == 0 ? false : true);
    }


    private void showEvaluation(IndividualCallEvaluateBean bean) {
        Glide.with(this).load(bean.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).into(iv_avatar);

        tv_name.setText(bean.getCoachName());

        // The start time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and rewritten in a
        // year-month-day pattern with an AM/PM marker. The call duration is appended after a
        // separator.
        String formatCallTime = DateUtils.reformatDate(bean.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 ahh:mm ");
        String formatCallHms = DateUtils.formatMinutesSeconds(bean.getActiveLong());
        tv_time.setText(formatCallTime + "| 时长" + ":" + formatCallHms);


        etv_coachsummary.setText(bean.getCoachsummary());
        etv_coachProposal.setText(bean.getCoachProposal());

        // Status 1 means an evaluation already exists, so the summary is shown and the input form
        // is hidden. Any other status shows the form instead.
        if (bean.getEvaluateStatus() == 1) {
            isMyEvaluation = true;
            cl_my_evaluation.setVisibility(View.VISIBLE);
            cl_student_evaluation.setVisibility(View.GONE);
            tv_my_evaluation_content.setText(bean.getContent());
            int mHarvest = bean.getHarvest();  //咨询收获
            int mMajor = bean.getMajor();      //专业能力
            int mEmpathy = bean.getEmpathy();  //共情能力
            int mListen = bean.getListen();    //倾听能力

            // Old rows are removed first; without this each reload, such as the one after
            // submitting or after onNewIntent, would stack a second set of four rows.
            fbl_ability.removeAllViews();
            addAbilityRow(0, mHarvest);
            addAbilityRow(1, mMajor);
            addAbilityRow(2, mEmpathy);
            addAbilityRow(3, mListen);
            nsv_root.fullScroll(View.FOCUS_UP);

        } else {
            isMyEvaluation = false;
            cl_my_evaluation.setVisibility(View.GONE);
            cl_student_evaluation.setVisibility(View.VISIBLE);
            // The scroll to the bottom is posted with a 500 ms delay rather than run at once.
            nsv_root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nsv_root.fullScroll(View.FOCUS_DOWN);
                }
            }, 500);
        }
    }

    /**
     * Sets up the four rating bars, the text counter and the submit button. onNewIntent calls it
     * again, which adds another text watcher and replaces the level listeners and click listener
     * on the same views.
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
                // The counter reads, for example, "37/200" for 37 characters and goes blank when
                // the text is empty. It only displays the count and does not cap the length.
                tv_content_tip.setText(TextUtils.isEmpty(s) ? "" : s.length() + "/" + 200);
            }
        });

        // All four bars share one listener, so changing any bar re-checks every one of them.
        rb_harvest.setLevelListener(this::onLevelChanged);
        rb_major.setLevelListener(this::onLevelChanged);
        rb_listen.setLevelListener(this::onLevelChanged);
        rb_empathy.setLevelListener(this::onLevelChanged);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rbHarvest = rb_harvest.getNumStars();
                int rbMajor = rb_major.getNumStars();
                int rbEmpathy = rb_empathy.getNumStars();
                int rbListen = rb_listen.getNumStars();

                showLoading();
                // Scores are sent in the order harvest, major, empathy, listen, which differs from
                // the order the values were read in above.
                GuardCallApi.uploadEvaluate(routeData, rbHarvest, rbMajor, rbEmpathy, rbListen, et_content.getText().toString(), new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String s) {
                        ToastUtil.showToast(getHostActivity(), "评价成功");
                        // The reload, the event post and finish all run on success. The loading
                        // indicator is dismissed only after finish has been called.
                        loadEvaluation();
                        //通知通话列表刷新
                        MessageBus.getDefault().post(new EventMessage<>(11001));
                        isMyEvaluation = true;
                        finish();
                        dismissLoading();
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtil.showToast(getHostActivity(), message);
                        // On failure the form stays filled in, so the user can submit again.
                        dismissLoading();
                    }
                });
            }
        });

    }

    /**
     * routeData is injected again from the new intent, so the reload uses the call id it carries.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The activity is reused here rather than recreated, so the same injection, view setup and
        // load that initData2 performs are repeated against the new intent.
        Router.getInstance().inject(this);
        initView();
        loadEvaluation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_case_history;
    }
}
