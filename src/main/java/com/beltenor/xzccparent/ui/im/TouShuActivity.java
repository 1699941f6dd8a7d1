package com.beltenor.xzccparent.ui.im;

import android.view.View;

import butterknife.OnClick;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

public class TouShuActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_tou_shu;
    }

    @Override
    public void initData2() {

    }

    @OnClick({R.id.btn_ok})
    protected void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // After a 500 ms delay shows the confirmation toast and closes the screen; rapid
                // repeat clicks are blocked by disabling the button until the screen closes.
                v.setEnabled(false);
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showCenterToast(TouShuActivity.this, "反馈的问题接收，待工作人员处理。");
                        finish();
                    }
                },500);
                break;
        }
    }
}
