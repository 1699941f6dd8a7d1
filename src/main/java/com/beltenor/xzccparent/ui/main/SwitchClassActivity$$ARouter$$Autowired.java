/*
 * Copies launch-intent extras into a SwitchClassActivity's @Autowired fields. Each inject() call
 * first fetches the SerializationService from ARouter. It then reads the three String extras and
 * parses the classDatas JSON extra into a List<GroupListBean>. A String field keeps its current
 * value when the intent has no extras bundle or lacks that key, because that value is also passed
 * as the getString default.
 */
package com.beltenor.xzccparent.ui.main;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.GroupListBean;

import java.util.List;

import com.alibaba.android.arouter.launcher.ARouter;

public class SwitchClassActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SwitchClassActivity substitute = (SwitchClassActivity)target;
    substitute.switchType = substitute.getIntent().getExtras() == null ? substitute.switchType : substitute.getIntent().getExtras().getString("switchType", substitute.switchType);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
    // classDatas is filled only when a SerializationService is registered; otherwise the field is
    // left as it was and an error is logged.
    if (null != serializationService) {
      substitute.classDatas = serializationService.parseObject(substitute.getIntent().getStringExtra("classDatas"), new TypeWrapper<List<GroupListBean>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'classDatas' in class 'SwitchClassActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.switchClassId = substitute.getIntent().getExtras() == null ? substitute.switchClassId : substitute.getIntent().getExtras().getString("switchClassId", substitute.switchClassId);
  }
}
