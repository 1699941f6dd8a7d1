/*
 * Fills SearchStudyActivity.classId from the launching intent's "classId" extra; with no extras or
 * no such key the field keeps its current value. The target is cast, so any other object type
 * fails.
 */
package com.beltenor.xzccparent.ui.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SearchStudyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchStudyActivity substitute = (SearchStudyActivity)target;
    substitute.classId = substitute.getIntent().getExtras() == null ? substitute.classId : substitute.getIntent().getExtras().getString("classId", substitute.classId);
  }
}
