/*
 * Copies the "classId" and "selectWeek" intent extras into a StudyTaskActivity when ARouter
 * injects it. Each field keeps its current value when its extra is absent.
 */
package com.beltenor.xzccparent.ui.study;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StudyTaskActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StudyTaskActivity substitute = (StudyTaskActivity)target;
    // getString is reached only when the extras bundle exists, so a missing bundle leaves classId
    // unchanged.
    substitute.classId = substitute.getIntent().getExtras() == null ? substitute.classId : substitute.getIntent().getExtras().getString("classId", substitute.classId);
    substitute.selectWeek = substitute.getIntent().getIntExtra("selectWeek", substitute.selectWeek);
  }
}
