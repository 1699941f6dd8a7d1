/*
 * Copies route extras into a CaseHistoryActivity. The string under "route_data" goes into
 * routeData and the boolean under "ROUTE_DATA_02" goes into myEvaluation. When the extras or
 * either key are absent, each field keeps its current value.
 */
package com.beltenor.xzccparent.ui.contacts;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class CaseHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CaseHistoryActivity substitute = (CaseHistoryActivity)target;
    substitute.routeData = substitute.getIntent().getExtras() == null ? substitute.routeData : substitute.getIntent().getExtras().getString("route_data", substitute.routeData);
    substitute.myEvaluation = substitute.getIntent().getBooleanExtra("ROUTE_DATA_02", substitute.myEvaluation);
  }
}
