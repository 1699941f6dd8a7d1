/*
 * Screen where the user rates a coach after a call, using three rating bars and a text box that
 * are sent as a CallEvaluateRequest. initData2 injects alertBean and stops with a toast if it is
 * missing. Otherwise it clears CommentDialog's static showEnabled flag and wires the views. Each
 * bar change re-reads all three ratings to decide whether the confirm button is enabled and
 * whether the low-score warning shows. A reply with status 1 opens CommentFinishActivity and
 * closes this screen, and onDestroy sets the dialog flag back.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CallAlertBean;
import com.beltenor.xzccparent.model.request.CallEvaluateRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.CommentDialog;
import com.beltenor.xzccparent.view.RatingBar;

import app.util.AppLog;
import app.util.ToastUtil;

import router.Router;

import adapter.SimpleTextWatcher;

import okhttp3.Call;

/**
 * 用户点评教练
 */
@Route(path = "/xzjy/service_comment")
public class ServiceCommentActivity extends BaseActivity {

    /**
     * Set by the router injection in initData2; initView and submitComment dereference it, so it
     * must be non-null before they run.
     */
    @Autowired(name = "alertBean")
    CallAlertBean alertBean;

    @BindView(R.id.rb_gain)
    RatingBar rbGain;

    @BindView(R.id.rb_attitude)
    RatingBar rbAttitude;

    @BindView(R.id.rb_ability)
    RatingBar rbAbility;

    @BindView(R.id.tv_rb_ability_tip)
    TextView tvAbilityTip;

    @BindView(R.id.tv_rb_gain_tip)
    TextView tvGainTip;

    @BindView(R.id.tv_rb_attitude_tip)
    TextView tvAttitudeTip;

    @BindView(R.id.tv_warn_tip)
    TextView tvWarnTip;

    @BindView(R.id.et_comment_input_content)
    EditText etContent;

    @BindView(R.id.tv_comment_input_content_tip)
    TextView tvContentTip;

    @BindView(R.id.btn_comment_ok)
    Button btnConfirm;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    /**
     * Only the confirm button is handled; the generated binding routes its clicks here.
     */
    @OnClick(R.id.btn_comment_ok)
    protected void clickEvent(View view) {

        switch (view.getId()) {
            case R.id.btn_comment_ok:
                submitComment();
                break;

            default:
                break;
        }
    }

    private void submitComment() {
        CallEvaluateRequest request = new CallEvaluateRequest();
        request.setCallId(alertBean.getCallId());
        request.setContent(etContent.getText().toString());
        // These are the same getNumStars values that onLevelChanged checks when enabling the
        // confirm button.
        request.setHarvest(rbGain.getNumStars());
        request.setAttitude(rbAttitude.getNumStars());
        request.setAbility(rbAbility.getNumStars());
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(this.getHostActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, and the screen stays as it is.
                AppLog.error(e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse response, int id) {
                // Status 1 is the only accepted result. A null body or any other status keeps the
                // screen open with a toast, so the user can edit the comment and resubmit.
                if (response != null && response.getStatus() == 1) {
                    CommentFinishActivity.launch(getHostActivity());
                    finish();
                } else {
                    ToastUtil.showToast(getHostActivity(), "提交失败，请勿输入特殊符号");
                }
            }
        });
    }

    private void initExtras() {

    }

    /**
     * The level argument is ignored; all three bars are re-read instead. The warning shows only
     * when every bar is non-zero and at least one is in 1..2: ratings 2, 5, 4 show it, while 0, 1,
     * 5 hide it. The button is enabled only when all three are non-zero.
     */
    private void onLevelChanged(int level) {

        int gain = rbGain.getNumStars();
        int attitude = rbAttitude.getNumStars();
        int ability = rbAbility.getNumStars();

        boolean isLessThan2 = (gain <= 2 && gain > 0) || (attitude <= 2 && attitude > 0) || (ability <= 2 && ability > 0);
        tvWarnTip.setVisibility(gain > 0 && attitude > 0 && ability > 0 && isLessThan2 ? View.VISIBLE : View.INVISIBLE);

        boolean isBtnEnabled = gain != 0 && attitude != 0 && ability != 0;
        btnConfirm.setEnabled(isBtnEnabled);

    }

    private void initData() {

    }

    private void initView() {

        /* II. 基础信息 */
        Glide.with(getHostActivity()).load(alertBean.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).into(ivAvatar);
        tvName.setText(alertBean.getCoachName());

        /* III. 评论 */

        // a. 三星
        rbGain.setTip(tvGainTip);
        rbAttitude.setTip(tvAttitudeTip);
        rbAbility.setTip(tvAbilityTip);
        // The listener re-reads all three bars, so the tip and the button follow the current
        // state whichever bar moves.
        rbGain.setLevelListener(this::onLevelChanged);
        rbAbility.setLevelListener(this::onLevelChanged);
        rbAttitude.setLevelListener(this::onLevelChanged);

        // b. 输入
        etContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // A 12-character input shows "12/140", and an empty field blanks the counter.
                tvContentTip.setText(TextUtils.isEmpty(s) ? "" : (s.length() + "/140"));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the flag cleared in initData2. This runs on every destroy, including when
        // initData2 returned early without clearing it.
        CommentDialog.showEnabled = true;
    }

    /* I. 路由 */

    @Override
    public void initData2() {
        Router.getInstance().inject(this);
        // If injection left alertBean null, the screen stays open but no bar or text listeners are
        // set.
        if (alertBean == null) {
            ToastUtil.showToast(getHostActivity(), "获取数据失败");
            return;
        }

        // This static flag is shared with CommentDialog. It stays false for as long as this screen
        // lives.
        CommentDialog.showEnabled = false;
        initExtras();
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_comment;
    }
}
