/*
 * Fills the two object fields of the test result screen from the launching intent. It asks ARouter
 * for a SerializationService and, when one is registered, parses a string extra into each field
 * using the field's full generic type. Without the service, each field keeps its current value and
 * an error is logged.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.model.bean.QuestionListRootBean;
import com.beltenor.xzccparent.model.bean.QuestionScoreRootBean;

public class ConEduTestResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call; a null result means no implementation
    // is registered with the router.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConEduTestResultActivity substitute = (ConEduTestResultActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type available at runtime so the
      // parser knows which class to build; the key "route_data" matches the name in the field's
      // @Autowired.
      substitute.scoreResult = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<QuestionScoreRootBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'questionScoreRootBean' in class 'ConEduTestResultActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    if (null != serializationService) {
      substitute.questionList = serializationService.parseObject(substitute.getIntent().getStringExtra("ROUTE_DATA_02"), new TypeWrapper<QuestionListRootBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'questionListRootBean' in class 'ConEduTestResultActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
