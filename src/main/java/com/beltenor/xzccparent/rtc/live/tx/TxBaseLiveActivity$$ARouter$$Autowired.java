/*
 * Injects the room detail into a TxBaseLiveActivity by looking up ARouter's SerializationService
 * and parsing the intent's "roomDetail" string extra into a LiveDetailBean. Without that service
 * the field is left untouched and only an error is logged, so the activity has to check for null
 * itself.
 */
package com.beltenor.xzccparent.rtc.live.tx;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.live.LiveDetailBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class TxBaseLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TxBaseLiveActivity substitute = (TxBaseLiveActivity)target;
    if (null != serializationService) {
      // The extra must be a string the service can parse into a LiveDetailBean; the TypeWrapper
      // keeps the generic type for the parser.
      substitute.liveDetail = serializationService.<LiveDetailBean>parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<LiveDetailBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'roomDetail' in class 'TxBaseLiveActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
