/*
 * Fills the activity's callShowBean when ARouter injection runs, by looking up ARouter's
 * SerializationService and parsing the "roomDetail" intent extra into a CallShowBean; without that
 * service it only logs an error and leaves the field unchanged.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.CallShowBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class AliBaseVoipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AliBaseVoipActivity substitute = (AliBaseVoipActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass carries the generic type so the service knows to build
      // a CallShowBean from the string.
      substitute.callShowBean = serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<CallShowBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'showBean' in class 'AliBaseVoipActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
