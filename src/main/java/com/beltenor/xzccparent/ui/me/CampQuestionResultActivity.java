/*
 * Shows a result screen that needs no setup; each time it is destroyed it posts an EventMessage
 * with code 10001 on the default MessageBus.
 */
package com.beltenor.xzccparent.ui.me;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import event.EventMessage;

import bus.MessageBus;

public class CampQuestionResultActivity extends BaseActivity {
    @Override
    public void initData2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camp_question_result;
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every destruction, including back navigation and
        // configuration changes.
        EventMessage eventMessage = new EventMessage<>(10001);
        MessageBus.getDefault().post(eventMessage);
        super.onDestroy();
    }
}
