/*
 * Shows a read-only summary of one past call and the rating the user gave it. launch packs a
 * CallItemBean into the intent. initData2 reads it back, fills the header from it and then
 * requests the stored evaluation by call id. The evaluation block is made visible only when that
 * request answers with status 1 and data. Every later step reads callBean, so readCallBean must
 * run first and the rest is skipped when it finds nothing.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CallEvaluateShowBean;
import com.beltenor.xzccparent.model.bean.CallItemBean;
import com.beltenor.xzccparent.model.request.CallEvaluateShowRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.RatingBar;

import app.util.AppLog;
import app.util.ToastUtil;

import okhttp3.Call;

/**
 * The views bound below are filled once per launch; the three rating bars are display-only and are
 * never read back.
 */
public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.rb_ability)
    RatingBar rbAblilty;
    @BindView(R.id.rb_gain)
    RatingBar rbGain;
    @BindView(R.id.rb_attitude)
    RatingBar rbAttitude;
    @BindView(R.id.tv_rb_gain)
    TextView tvRbGain;
    @BindView(R.id.tv_rb_ability)
    TextView tvRbability;
    @BindView(R.id.tv_rb_attitude)
    TextView tvRbattitude;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_active_time)
    TextView tvActiveTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.ll_evaluate_root)
    LinearLayout llEvaluateRoot;

    /**
     * Set once by readCallBean from the launch intent; it stays null only on the path where the
     * activity has already called finish.
     */
    private CallItemBean callBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    /**
     * Reads the "callBean" extra under the same key launch writes. A missing or null extra shows a
     * toast and finishes, but execution still returns to the caller, which must check for null
     * itself.
     */
    private void readCallBean(){
        callBean  = (CallItemBean) getIntent().getSerializableExtra("callBean");
        if(callBean == null){
            ToastUtil.showToast(getHostActivity(),"获取数据失败");
            finish();
        }
    }

    /**
     * The bean travels as a Serializable extra, so CallItemBean must stay serializable for this
     * hand-off to work.
     */
    public static void launch(Context context, CallItemBean callItemBean){
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("callBean",callItemBean);
        context.startActivity(intent);
    }

    /**
     * Each score is passed to setStarsNumber as one less than its value, so a harvest score of 5
     * is passed as 4 and a score of 1 as 0. An empty comment is replaced with fixed placeholder
     * text, so the field never shows blank.
     */
    private void showEvaluation(CallEvaluateShowBean bean){
        llEvaluateRoot.setVisibility(View.VISIBLE);
        rbGain.setStarsNumber(bean.getHarvest() - 1);
        rbAttitude.setStarsNumber(bean.getAttitude() - 1);
        rbAblilty.setStarsNumber(bean.getAbility() - 1);
        etContent.setText(TextUtils.isEmpty(bean.getContent())?"你未对本次电话服务进行文字评价":bean.getContent());
    }

    /**
     * Failures are only logged, and a reply without status 1 or without data is ignored. In both
     * cases no toast appears and the evaluation block keeps its layout visibility.
     */
    private void initData(){
        CallEvaluateShowRequest request = new CallEvaluateShowRequest();
        request.setCallId(callBean.getId());
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CallEvaluateShowBean>>(getHostActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<CallEvaluateShowBean> response, int id) {
                if(response != null  && response.getStatus() == 1 && response.getData() != null){
                    showEvaluation(response.getData());
                }
            }
        });
    }

    /**
     * Call status 1 shows the active time in the dark color. Statuses 2, 3 and 4 each get their
     * own fixed label in the alternate color. Any other status keeps the view's existing text but
     * still takes the alternate color.
     */
    private void initView(){
        rbGain.setTip(tvRbGain);
        rbGain.setEnabled(false);
        rbAblilty.setTip(tvRbability);
        rbAblilty.setEnabled(false);
        rbAttitude.setTip(tvRbattitude);
        rbAttitude.setEnabled(false);
        tvName.setText(callBean.getCoachName());
        tvTime.setText(callBean.getStartTime());
        if(callBean.getCallStatus() == 1) {
            tvActiveTime.setText(callBean.getActiveTime());
            tvActiveTime.setTextColor(Color.parseColor("#070c1a"));
        }else {
            if(callBean.getCallStatus() == 2){
                tvActiveTime.setText("未接通");
            }else if(callBean.getCallStatus() == 3){
                tvActiveTime.setText("用户拒接");
            }else if(callBean.getCallStatus() == 4){
                tvActiveTime.setText("已取消");
            }
            tvActiveTime.setTextColor(Color.parseColor("#FF3A2F"));
        }

        // Until the coach image loads, and if it never does, the default avatar drawable is shown.
        Glide.with(getHostActivity()).load(callBean.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).into(ivAvatar);
    }

    @Override
    public void initData2() {
        readCallBean();
        // the activity is already finishing when no call was passed in
        if (callBean == null) {
            return;
        }
        initView();
        initData();
    }
}
