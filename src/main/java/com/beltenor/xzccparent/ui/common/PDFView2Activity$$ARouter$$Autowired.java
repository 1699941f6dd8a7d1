/*
 * Fills PDFView2Activity.atelierBean from the launching intent. On each call, inject fetches
 * ARouter's SerializationService, reads the "route_data" string extra and parses it into an
 * AtelierBean, with the anonymous TypeWrapper carrying the target type. If no service is
 * registered it only logs, leaving the field unchanged.
 */
package com.beltenor.xzccparent.ui.common;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.AtelierBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class PDFView2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PDFView2Activity substitute = (PDFView2Activity)target;
    if (null != serializationService) {
      substitute.atelierBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<AtelierBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'atelierBean' in class 'PDFView2Activity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
