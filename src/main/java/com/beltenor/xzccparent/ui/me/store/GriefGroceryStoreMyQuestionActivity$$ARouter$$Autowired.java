/*
 * Fills GriefGroceryStoreMyQuestionActivity.questionBean from its launching intent. inject looks
 * up the registered SerializationService and parses the route_data string extra into an
 * AllayQuestionBean. With no service registered, it only logs an error and leaves the field
 * unchanged, so the activity's later read of the bean's id depends on a service being present.
 */
package com.beltenor.xzccparent.ui.me.store;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.AllayQuestionBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class GriefGroceryStoreMyQuestionActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GriefGroceryStoreMyQuestionActivity substitute = (GriefGroceryStoreMyQuestionActivity)target;
    if (null != serializationService) {
      substitute.questionBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<AllayQuestionBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'allayQuestionBean' in class 'GriefGroceryStoreMyQuestionActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
