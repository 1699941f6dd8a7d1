package com.beltenor.xzccparent.rtc.live.ali;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.live.LiveDetailBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class AliBaseLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AliBaseLiveActivity substitute = (AliBaseLiveActivity)target;
    if (null != serializationService) {
      // roomDetail is read from the "roomDetail" string extra as JSON. Without a
      // SerializationService it stays null, and initData then shows a toast and finishes.
      substitute.roomDetail = serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<LiveDetailBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'roomDetail' in class 'AliBaseLiveActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
