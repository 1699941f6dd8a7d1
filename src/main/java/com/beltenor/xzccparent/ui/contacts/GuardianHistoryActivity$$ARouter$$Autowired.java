/*
 * Fills GuardianHistoryActivity's routed fields from its current intent.
 */
package com.beltenor.xzccparent.ui.contacts;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class GuardianHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GuardianHistoryActivity substitute = (GuardianHistoryActivity)target;
    // Without extras, routeData keeps its current value. With extras, it takes the "route_data"
    // string, or its current value when that key is absent.
    substitute.routeData = substitute.getIntent().getExtras() == null ? substitute.routeData : substitute.getIntent().getExtras().getString("route_data", substitute.routeData);
    // The boolean falls back to the field's current value, which starts as true, when
    // "ROUTE_DATA_02" is absent.
    substitute.isMyEvaluation = substitute.getIntent().getBooleanExtra("ROUTE_DATA_02", substitute.isMyEvaluation);
  }
}
