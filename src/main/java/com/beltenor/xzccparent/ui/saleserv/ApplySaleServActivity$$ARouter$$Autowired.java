package com.beltenor.xzccparent.ui.saleserv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import router.Router;

public class ApplySaleServActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().getService(SerializationService.class);
    ApplySaleServActivity substitute = (ApplySaleServActivity)target;
    // The key must match the @Autowired name "param_bean". classBean stays null when the intent
    // has no such extra.
    substitute.classBean = substitute.getIntent().getParcelableExtra("param_bean");
  }
}
