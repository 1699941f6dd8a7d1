/*
 * Fills BaseVoipActivity's showBean from the intent that launched it. inject asks ARouter for the
 * SerializationService, reads the "roomDetail" string extra, and parses it into a CallShowBean,
 * using a TypeWrapper to carry the type. If no serialization service is registered, showBean is
 * left as it was and an error is logged.
 */
package com.beltenor.xzccparent.rtc.voip;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.CallShowBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseVoipActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BaseVoipActivity substitute = (BaseVoipActivity)target;
        if (null != serializationService) {
            substitute.showBean = serializationService.parseObject(substitute.getIntent().getStringExtra("roomDetail"), new TypeWrapper<CallShowBean>(){}.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'showBean' in class 'BaseVoipActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
