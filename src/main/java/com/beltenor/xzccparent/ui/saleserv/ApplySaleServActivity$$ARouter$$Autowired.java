/*
 * Copies the "param_bean" parcelable extra from the launching intent into ApplySaleServActivity's
 * classBean.
 */
package com.beltenor.xzccparent.ui.saleserv;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ApplySaleServActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an ApplySaleServActivity, or the cast throws ClassCastException. Without
    // the extra, classBean ends up null.
    ApplySaleServActivity substitute = (ApplySaleServActivity)target;
    substitute.classBean = substitute.getIntent().getParcelableExtra("param_bean");
  }
}
