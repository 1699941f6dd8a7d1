/*
 * Copies the route_data string extra into WorkShopEvaluationResultActivity.routeData as a plain
 * string, with no parsing.
 */
package com.beltenor.xzccparent.ui.workshop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class WorkShopEvaluationResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkShopEvaluationResultActivity substitute = (WorkShopEvaluationResultActivity)target;
    // If there are no extras at all, or no route_data key, the field keeps its current value,
    // which is null unless it was set earlier.
    substitute.routeData = substitute.getIntent().getExtras() == null ? substitute.routeData : substitute.getIntent().getExtras().getString("route_data", substitute.routeData);
  }
}
