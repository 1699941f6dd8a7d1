/*
 * Fills SimplePlayerActivity.mediaBean by parsing the "route_data" string extra into a MediaBean
 * with the SerializationService looked up through ARouter. If no such service can be found, the
 * field is left as it was and only an error is logged.
 */
package com.beltenor.xzccparent.ui.common;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.MediaBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class SimplePlayerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimplePlayerActivity substitute = (SimplePlayerActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic MediaBean type at runtime, so the
      // parser knows which class to build.
      substitute.mediaBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<MediaBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'playBean' in class 'SimplePlayerActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
