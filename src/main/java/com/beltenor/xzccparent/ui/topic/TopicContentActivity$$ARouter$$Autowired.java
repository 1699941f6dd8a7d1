/*
 * Copies the "topicId" extra from the launching intent into TopicContentActivity.topicId when the
 * activity is injected. If the intent has no extras, or the extras lack that key, the field keeps
 * its current value.
 */
package com.beltenor.xzccparent.ui.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class TopicContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    TopicContentActivity substitute = (TopicContentActivity)target;
    substitute.topicId = substitute.getIntent().getExtras() == null ? substitute.topicId : substitute.getIntent().getExtras().getString("topicId", substitute.topicId);
  }
}
