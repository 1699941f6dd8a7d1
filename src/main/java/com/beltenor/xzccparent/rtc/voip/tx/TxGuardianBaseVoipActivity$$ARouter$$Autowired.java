/*
 * Fills the activity's showBean field when ARouter injects it. It looks up ARouter's
 * SerializationService and parses the intent's "roomDetail" string extra into a CallShowBean. With
 * no such service registered, the field stays unset and only an error is logged.
 */
package com.beltenor.xzccparent.rtc.voip.tx;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.model.bean.CallShowBean;

public class TxGuardianBaseVoipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TxGuardianBaseVoipActivity substitute = (TxGuardianBaseVoipActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type CallShowBean, so the service can
      // deserialize into that class.
      substitute.showBean = serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<CallShowBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'showBean' in class 'TxGuardianBaseVoipActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
