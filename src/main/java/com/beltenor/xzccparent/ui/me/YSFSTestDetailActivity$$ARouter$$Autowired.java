/*
 * Fills YSFSTestDetailActivity.showTypeBean from the string extra "ysfs_data" using ARouter's
 * SerializationService. When no such service is registered, it only logs an error and leaves the
 * field unchanged.
 */
package com.beltenor.xzccparent.ui.me;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.YSFSShowTypeBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class YSFSTestDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call and stored in the field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    YSFSTestDetailActivity substitute = (YSFSTestDetailActivity)target;
    if (null != serializationService) {
      // The extra is read as a string and converted into a YSFSShowTypeBean using the service's
      // parseObject.
      substitute.showTypeBean = serializationService.parseObject(substitute.getIntent().getStringExtra("ysfs_data"), new TypeWrapper<YSFSShowTypeBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'typeBean' in class 'YSFSTestDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
