/*
 * Lets a user pick between two account types and logs in with the stored account for the chosen
 * type. initData2 parses the saved account list from preferences and preselects the type of the
 * first default account. The two text views toggle selectedType. The confirm button indexes the
 * list with selectedType minus one and passes that entry's id, key and type to LoginHelper.login
 * before finishing. The lookup relies on the entry for type value n sitting at index n - 1.
 */
package com.beltenor.xzccparent.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;

import app.util.GsonUtil;
import app.util.LoginHelper;
import util.SpUtils;
import app.util.ToastUtil;
import prefs.PrefKey;
import constants.AppType;

public class ClassSwitchActivity extends BaseActivity {
    @BindView(R.id.tv_cc)
    TextView tvcc;
    @BindView(R.id.tv_jg)
    TextView tvjg;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Filled by initData2 from preferences and null if parsing failed, in which case the confirm
     * handler's get throws and the catch handles it.
     */
    private List<LoginPwdBean> loginAccounts;
    // 选中的类型，用作 loginAccounts 的下标（减 1）
    private static int selectedType = 1;

    public static void start(Context from) {
        from.startActivity(new Intent(from, ClassSwitchActivity.class));
    }

    @OnClick({R.id.tv_cc
            , R.id.tv_jg
            , R.id.btn_ok
    })
    protected void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_cc:
                tvcc.setSelected(true);
                tvjg.setSelected(false);
                // The enum's value becomes the stored type, and confirm subtracts one from it to
                // index loginAccounts.
                selectedType = AppType.CC.getValue();
                break;
            case R.id.tv_jg:
                tvcc.setSelected(false);
                tvjg.setSelected(true);
                selectedType = AppType.JG.getValue();
                break;
            case R.id.btn_ok:
                try {
                    // Example: selectedType 2 reads index 1. A null list or an index past the end
                    // throws, and the catch shows a failure toast instead of finishing.
                    LoginPwdBean loginPwdBean = loginAccounts.get(selectedType - 1);
                    LoginHelper.login(ClassSwitchActivity.this,
                            loginPwdBean.getUserId(),
                            loginPwdBean.getUserKey(),
                            loginPwdBean.getUserType());
                    // Reached only when the lookup and the login call did not throw.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(ClassSwitchActivity.this, "切换失败");
                }

                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_switch;
    }

    @Override
    public void initData2() {
        // Falls back to an empty string when nothing is stored; a null parse result is handled
        // below.
        String results = (String) SpUtils.get(this, PrefKey.USER_DATAS.name(), "");



        Type type = new TypeToken<List<LoginPwdBean>>() {
        }.getType();
        loginAccounts = GsonUtil.getInstance().fromJsonType(results, type);
        // On null, the toast is shown and nothing is preselected, so both views keep their state
        // and selectedType keeps its earlier value.
        if (loginAccounts == null) {
            ToastUtil.showToast(ClassSwitchActivity.this, "解析数据失败请尝试重新登录");
            return;
        }

        // Only the first account with userDefault 1 counts, because both branches return. A CC
        // account selects tvcc and any other type selects tvjg; selectedType takes the account's
        // own type so it fits the index rule used on confirm.
        for (LoginPwdBean loginAccount : loginAccounts) {
            if (loginAccount.getUserDefault() == 1 && loginAccount.getUserType() == AppType.CC.getValue()) {
                tvcc.setSelected(true);
                tvjg.setSelected(false);
                selectedType = loginAccount.getUserType();
                return;
            } else if (loginAccount.getUserDefault() == 1) {
                tvcc.setSelected(false);
                tvjg.setSelected(true);
                selectedType = loginAccount.getUserType();
                return;
            }
        }
    }
}
