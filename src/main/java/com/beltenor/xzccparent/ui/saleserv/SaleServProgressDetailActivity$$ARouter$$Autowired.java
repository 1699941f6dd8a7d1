/*
 * Copies the launch intent's extras into the activity's paramType and orderId fields, keeping each
 * field's current value when its extra is absent.
 */
package com.beltenor.xzccparent.ui.saleserv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SaleServProgressDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SaleServProgressDetailActivity substitute = (SaleServProgressDetailActivity)target;
    substitute.paramType = substitute.getIntent().getIntExtra("param_type", substitute.paramType);
    // With no extras bundle at all, orderId keeps its current value instead of being read from a
    // null bundle.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("param_order_id", substitute.orderId);
  }
}
