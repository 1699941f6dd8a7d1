/*
 * Screen for writing and submitting a text evaluation of a workshop, opened at
 * /xzjy/workshop_evaluation with the workshop as route_data. initData2 installs listeners on the
 * input: typing updates a character counter and the submit button's enabled state, and focus
 * changes show or hide the soft keyboard. Submitting sends the trimmed text with the workshop id.
 * On success the screen closes, posts an EventMessage with code 10400 and opens the result screen,
 * passing it the submitted text.
 */
package com.beltenor.xzccparent.ui.workshop;

import app.api.ApiClient;
import app.api.ChatManager;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.KeyboardUtil;
import app.util.ToastUtil;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import router.Router;

import sj.keyboard.widget.EmoticonsEditText;

@Route(path = "/xzjy/workshop_evaluation")
public class WorkShopEvaluationActivity extends BaseActivity {
    @BindView(R.id.et_content)
    EmoticonsEditText et_content;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Read from the route_data extra. It must be non-null by the time of submit, because the click
     * handler reads its id.
     */
    @Autowired(name = "route_data")
    protected AtelierBean atelierBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_shop_evaluation;
    }

    @Override
    public void initData2() {
        initView();
        initData();
    }

    private void initView() {
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button follows the raw length, so whitespace-only input enables it; the
                // click handler trims the text and rejects that case with a toast. For the
                // counter, three typed characters show "3/600".
                tv_ok.setEnabled(s.length() > 0);
                tv_count.setText(s.length() + "/600");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    KeyboardUtil.hideSoftInputView(v);
                } else {
                    // The keyboard opens 100 ms after focus is gained, posted on the activity's
                    // mainHandler rather than opened at once.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtil.showSoftInput(v);

                        }
                    }, 100);
                }

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means " hi " is sent as "hi", and that trimmed value is also what the
                // result screen shows.
                String content = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    ApiClient.submitWorkShopEvaluation(atelierBean.getId(), content, new ChatManager.UserInfoCallback<String>() {
                        @Override
                        public void success(String s) {
                            ToastUtil.showToast(getSelf(), "提交成功");
                            finish();
                            // The event and the navigation run after finish within the same
                            // callback, so the result screen still opens once this screen is
                            // closing.
                            EventBus.getDefault().post(new EventMessage<>(10400));
                            Router.getInstance().build("/xzjy/workshop_evaluation_result").withString("route_data", content).navigation();
                        }

                        @Override
                        public void fail(String msg) {
                            ToastUtil.showToast(getSelf(), "提交失败");
                        }
                    });
                } else {
                    ToastUtil.showToast(getSelf(), "提交内容不能为空");
                }

            }
        });

    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground, before the base class
        // pause handling runs.
        KeyboardUtil.hideSoftInputView(tv_ok);
        super.onPause();
    }

    private void initData() {

    }
}
