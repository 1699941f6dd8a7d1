/*
 * Fills the routeBean field of a WorkShopDetailActivity. inject gets ARouter's
 * SerializationService, reads the route_data string extra from the activity's intent and parses it
 * as an AtelierBean. Without a registered service the field is left untouched and only an error is
 * logged.
 */
package com.beltenor.xzccparent.ui.workshop;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.beltenor.xzccparent.model.bean.AtelierBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class WorkShopDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService =
                ARouter.getInstance().navigation(SerializationService.class);
        WorkShopDetailActivity substitute = (WorkShopDetailActivity) target;
        if (null != serializationService) {
            // The anonymous TypeWrapper subclass carries the AtelierBean type to the parser.
            substitute.routeBean = serializationService.parseObject(substitute.getIntent().getStringExtra("route_data"), new TypeWrapper<AtelierBean>() {
            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'atelierBean' in class 'WorkShopDetailActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
