/*
 * Fills the two inputs of WorkShopFormActivity from its launching intent: route_data is parsed
 * into a list of AtelierQuestionsBean for questions, and ROUTE_DATA_02 is parsed into an
 * AtelierBean. Both go through the SerializationService resolved through ARouter. If no such
 * service is registered, each field is left unchanged and an error is logged for it.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.model.bean.AtelierQuestionsBean;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class WorkShopFormActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WorkShopFormActivity substitute = (WorkShopFormActivity)target;
    if (null != serializationService) {
      // The generic list type is passed through TypeWrapper so that the parser builds
      // AtelierQuestionsBean elements. WorkShopFormActivity closes itself if this field ends up
      // null.
      substitute.questions = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<List<AtelierQuestionsBean>>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'datas' in class 'WorkShopFormActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.atelierBean = serializationService.parseObject(substitute.getIntent().getStringExtra("ROUTE_DATA_02"), new TypeWrapper<AtelierBean>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'atelierBean' in class 'WorkShopFormActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
