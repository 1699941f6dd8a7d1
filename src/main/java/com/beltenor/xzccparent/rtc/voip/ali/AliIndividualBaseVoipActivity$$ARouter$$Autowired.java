/*
 * Fills the activity's showBean field from its launching intent: inject looks up the router's
 * SerializationService, reads the "roomDetail" string extra and parses it into a CallShowBean.
 * Without a registered service, it only logs an error and leaves the field unset.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.CallShowBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class AliIndividualBaseVoipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is fetched again on every inject call, overwriting the field each time.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AliIndividualBaseVoipActivity substitute = (AliIndividualBaseVoipActivity)target;
    if (null != serializationService) {
      substitute.showBean = serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<CallShowBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'showBean' in class 'AliIndividualBaseVoipActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
