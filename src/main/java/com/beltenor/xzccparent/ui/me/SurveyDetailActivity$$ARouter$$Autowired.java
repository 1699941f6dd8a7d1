/*
 * Fills SurveyDetailActivity.roomDetailId from the launching intent's extras.
 */
package com.beltenor.xzccparent.ui.me;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SurveyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SurveyDetailActivity substitute = (SurveyDetailActivity)target;
    // If there are no extras, or no roomDetail string in them, the field keeps whatever value it
    // already held, so it can stay null.
    substitute.roomDetailId = substitute.getIntent().getExtras() == null ? substitute.roomDetailId : substitute.getIntent().getExtras().getString("roomDetail", substitute.roomDetailId);
  }
}
