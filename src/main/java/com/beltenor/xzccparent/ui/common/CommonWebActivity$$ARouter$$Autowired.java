/*
 * Fills CommonWebActivity's paramBean from the "route_data" string extra. The text is parsed as a
 * WebParamBean by the SerializationService that ARouter finds, which here is the Gson-based
 * JsonSerializationService.
 */
package com.beltenor.xzccparent.ui.common;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.model.bean.WebParamBean;

/* ARouter's injector for CommonWebActivity (written like the generated ones in the checkout):
 * fills paramBean from the "route_data" string extra through the registered SerializationService. */
public class CommonWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonWebActivity substitute = (CommonWebActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper keeps the generic type for Gson. A missing extra gives a null
      // string, which Gson turns into a null paramBean.
      substitute.paramBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<WebParamBean>(){}.getType());
    } else {
      // Without a service, paramBean keeps its current value and only a log line is written.
      Log.e("ARouter::", "You want automatic inject the field 'paramBean' in class 'CommonWebActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
