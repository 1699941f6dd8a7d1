/*
 * Fills BaseLiveActivity's liveDetail field from its launching Intent. inject looks up a
 * SerializationService through ARouter. When one is found, it parses the "roomDetail" string extra
 * into a LiveDetailBean. Without a service the field is left as it was and only an error is
 * logged.
 */
package com.beltenor.xzccparent.rtc.live;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.baselib.model.live.LiveDetailBean;

public class BaseLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call and kept in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseLiveActivity substitute = (BaseLiveActivity)target;
    if (null != serializationService) {
      substitute.liveDetail = (LiveDetailBean)serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<LiveDetailBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'roomDetail' in class 'BaseLiveActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
