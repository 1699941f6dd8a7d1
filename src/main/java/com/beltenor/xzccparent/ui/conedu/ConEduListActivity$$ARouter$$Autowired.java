/*
 * Fills ConEduListActivity's continueBean from the launching Intent's "route_data" string extra,
 * parsing it into a ContinueBean through the SerializationService that ARouter's navigation finds.
 * When no such service is registered, the field is left unchanged and only an error is logged.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.ContinueBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class ConEduListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConEduListActivity substitute = (ConEduListActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass carries the generic type ContinueBean, so the service
      // knows which class to build.
      substitute.continueBean = (ContinueBean) serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<ContinueBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'continueBean' in class 'ConEduListActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
