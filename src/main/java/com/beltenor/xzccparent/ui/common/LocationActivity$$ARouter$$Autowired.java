/*
 * Fills LocationActivity's atelierBean from the "route_data" intent extra. It looks up ARouter's
 * SerializationService and parses the string into an AtelierBean. Without that service it only
 * logs an error and leaves the field unset.
 */
package com.beltenor.xzccparent.ui.common;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.AtelierBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class LocationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up on every inject call, so the field stays null whenever no
    // implementation is registered.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LocationActivity substitute = (LocationActivity)target;
    if (serializationService != null) {
      // The anonymous TypeWrapper subclass supplies the target type that parseObject converts the
      // JSON string into.
      substitute.atelierBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<AtelierBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'atelierBean' in class 'LocationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
