/*
 * Fills MsgDetailActivity.newPushShowBean from the launching intent. On each call, inject fetches
 * ARouter's SerializationService, reads the "route_data" string extra and parses it into a
 * NewPushShowBean; the anonymous TypeWrapper carries that target type. If no service is registered
 * it only logs an error, and the field keeps its previous value, which is null on a fresh
 * activity.
 */
package com.beltenor.xzccparent.ui.common;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.NewPushShowBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class MsgDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MsgDetailActivity substitute = (MsgDetailActivity)target;
    if (null != serializationService) {
      substitute.newPushShowBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<NewPushShowBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'newPushShowBean' in class 'MsgDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
