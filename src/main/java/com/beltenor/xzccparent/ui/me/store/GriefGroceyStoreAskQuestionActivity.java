/*
 * Lets the user write and submit a question. The toolbar's right button sends the trimmed text
 * through ApiClient. A text watcher keeps the character counter and the button's enabled state in
 * step with the input, and focus changes show or hide the soft keyboard. On success the activity
 * closes itself, opens the send-success screen and posts an event for subscribers.
 */
package com.beltenor.xzccparent.ui.me.store;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.KeyboardUtil;
import app.util.ToastUtil;

import event.EventMessage;

import sj.keyboard.widget.EmoticonsEditText;

public class GriefGroceyStoreAskQuestionActivity extends BaseActivity {

  @BindView(R.id.et_content)
  EmoticonsEditText et_content;
  @BindView(R.id.tv_count)
  TextView tv_count;

  @Override
  public int getLayoutId() {
    return R.layout.activity_grief_grocey_store_ask_question;
  }

  @Override
  protected void onPause() {
    // Hides the keyboard before the activity leaves the foreground.
    KeyboardUtil.hideSoftInputView(et_content);
    super.onPause();
  }

  @Override
  public void initData2() {
    toolBar.setRightTextWithColor("发送", "#FFFFFF",R.drawable.shape_bgcolor_874c99_radius_4, false, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KeyboardUtil.hideSoftInputView(et_content);
        String nContent = et_content.getText().toString().trim();
        // Whitespace-only input trims to empty, so it is rejected here with a toast and no request
        // is sent.
        if (TextUtils.isEmpty(nContent)) {
          ToastUtil.showToast(getSelf(), "提交内容不能为空");
          return;
        }
        ApiClient.submitAllayQuestion(nContent, new ChatManager.UserInfoCallback<String>() {
          @Override
          public void success(String data) {
            // finish runs before the success screen starts, so this screen is gone from the back
            // stack. The EventMessage with code 100020001 is posted only after a successful
            // submit.
            finish();
            startActivity(new Intent(getSelf(), GriefGroceryStoreSendSuccessActivity.class));
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage<>(100020001));
          }

          @Override
          public void fail(String msg) {
            ToastUtil.showToast(getSelf(), "发送失败");
          }
        });
      }
    });

    et_content.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts untrimmed characters, so spaces alone enable the button and add to the count;
        // typing 12 characters shows 12/600.
        toolBar.setRightEnabled(s.length() > 0);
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
          KeyboardUtil.showSoftInput(v);
        }
      }
    });

  }
}
