/*
 * Fills the activity's showBean field from the launching intent by parsing the "roomDetail" string
 * extra with ARouter's SerializationService. Without a registered service the field stays
 * untouched and only an error is logged.
 */
package com.beltenor.xzccparent.rtc.voip.ali;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.CallShowBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class AliGuardianBaseVoipActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AliGuardianBaseVoipActivity substitute = (AliGuardianBaseVoipActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type at runtime, so the parser knows
      // to build a CallShowBean.
      substitute.showBean = serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<CallShowBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'showBean' in class 'AliGuardianBaseVoipActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
