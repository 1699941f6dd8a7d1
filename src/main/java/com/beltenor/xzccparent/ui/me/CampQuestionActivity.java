/*
 * Loads a class questionnaire for the classId passed in the intent, gives its items to a
 * CampSwitchView, and submits the answers that the view reports. The fetched ClassShowBean is kept
 * in classShow because the submit request needs its id. After a successful submit the activity
 * opens CampQuestionResultActivity, finishes, and posts an EventMessage with code 4 on the
 * MessageBus.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ChatManager;
import app.api.ApiClient;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ClassShowBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.CampSwitchView;

import java.util.Arrays;

import app.util.ToastUtil;

import event.EventMessage;

import bus.MessageBus;

public class CampQuestionActivity extends BaseActivity {
    /**
     * Set only when showClass succeeds; the result listener reads its id when it submits.
     */
    private ClassShowBean classShow;
    private String classId;

    @BindView(R.id.csw_view)
    CampSwitchView csw_view;

    private void initData() {
        // The loading indicator is dismissed in both the success and the failure callback.
        showLoading();
        ApiClient.showClass(classId, new ChatManager.UserInfoCallback<ClassShowBean>() {
            @Override
            public void success(ClassShowBean data) {
                classShow = data;
                csw_view.setData(classId, data.getList());
                dismissLoading();
            }

            @Override
            public void fail(String err) {
                ToastUtil.showCenterToast(getHostActivity(), "获取数据失败");
                dismissLoading();
            }
        });
    }

    @Override
    public void initData2() {
        classId = getIntent().getStringExtra("classId");
        // A null or empty classId shows a toast and closes the screen before any listener is set
        // or any request is made.
        if (TextUtils.isEmpty(classId)) {
            ToastUtil.showCenterToast(this, "页面初始化失败。");
            finish();
            return;
        }
        // The listener is registered before initData, so it is already in place when the view gets
        // its data.
        csw_view.setResultListener(new CampSwitchView.OnResultListener() {
            @Override
            public void onResult(String[] result) {
                // Arrays.asList wraps the answer array in a fixed-size list backed by that array.
                ApiClient.submitClassResult(classShow.getId(), classId, Arrays.asList(result), new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String o) {
                        ToastUtil.showToast(getHostActivity(), "提交成功");
                        Intent intent = new Intent(getHostActivity(), CampQuestionResultActivity.class);
                        startActivity(intent);
                        finish();

                        // This runs after finish(), because finish only schedules the close.
                        EventMessage eventMessage = new EventMessage<>(4);
                        MessageBus.getDefault().post(eventMessage);
                    }

                    @Override
                    public void fail(String err) {
                        ToastUtil.showCenterToast(getHostActivity(), "获取数据失败");
                    }
                });
            }
        });
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camp_question;
    }
}
