/*
 * Copies the four route extras of the Q&A detail screen into its fields when inject is called;
 * each field keeps its current value when its key is missing, and the string fields also keep it
 * when the intent has no extras bundle.
 */
package com.beltenor.xzccparent.ui.conedu;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class QAndADetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QAndADetailActivity substitute = (QAndADetailActivity)target;
    substitute.routeData = substitute.getIntent().getExtras() == null ? substitute.routeData : substitute.getIntent().getExtras().getString("route_data", substitute.routeData);
    substitute.routeData02 = substitute.getIntent().getExtras() == null ? substitute.routeData02 : substitute.getIntent().getExtras().getString("ROUTE_DATA_02", substitute.routeData02);
    substitute.routeData03 = substitute.getIntent().getExtras() == null ? substitute.routeData03 : substitute.getIntent().getExtras().getString("ROUTE_DATA_03", substitute.routeData03);
    // getIntExtra already falls back to the default when there is no bundle, so no null check is
    // needed here.
    substitute.routeData04 = substitute.getIntent().getIntExtra("ROUTE_DATA_04", substitute.routeData04);
  }
}
