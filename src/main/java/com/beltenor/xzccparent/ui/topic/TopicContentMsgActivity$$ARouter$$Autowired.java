/*
 * When ARouter injection runs, copies the "title" and "topicId" string extras of the launching
 * intent into TopicContentMsgActivity's fields. If the intent carries no extras bundle, or the
 * bundle lacks a key, the field keeps the value it already had.
 */
package com.beltenor.xzccparent.ui.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TopicContentMsgActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicContentMsgActivity substitute = (TopicContentMsgActivity)target;
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    substitute.topicId = substitute.getIntent().getExtras() == null ? substitute.topicId : substitute.getIntent().getExtras().getString("topicId", substitute.topicId);
  }
}
