/*
 * Confirmation screen routed at /xzjy/workshop_result. When its data setup runs it broadcasts
 * event code 10500, and it closes when the back label is tapped.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import event.EventMessage;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/xzjy/workshop_result")
public class WorkShopResultActivity extends BaseActivity
{
    @OnClick({R.id.tv_back})
    protected void clickEvent(View view)
    {
        if (view.getId() == R.id.tv_back)
        {
            finish();
        }
    }

    @Override
    public void initData2()
    {
        // Posts to the default EventBus with code 10500 and no payload. The list fragment reacts
        // only to 10400, so it does not reload on this event.
        EventBus.getDefault().post(new EventMessage<>(10500));
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_work_shop_result;
    }
}
