/*
 * Fills ServiceCommentActivity.alertBean from the launching intent. It fetches a
 * SerializationService through ARouter and uses it to parse the "alertBean" string extra into a
 * CallAlertBean. When no such service exists, the field is left untouched and only an error is
 * logged.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.CallAlertBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class ServiceCommentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ServiceCommentActivity substitute = (ServiceCommentActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type at runtime, so the service knows
      // to build a CallAlertBean.
      substitute.alertBean = serializationService.parseObject(substitute.getIntent().getStringExtra("alertBean"), new TypeWrapper<CallAlertBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'alertBean' in class 'ServiceCommentActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
