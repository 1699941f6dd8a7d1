/*
 * Fills the two object-valued route parameters of ConEduTestActivity from the intent that started
 * it. inject fetches the SerializationService registered with ARouter, then for each field reads a
 * string extra under its route key and parses it into the field's declared type. If no service is
 * available it only logs an error and leaves that field untouched. ConEduTestActivity runs this
 * through ARouter's inject before it reads either field and treats a null field as a failure.
 */
package com.beltenor.xzccparent.ui.conedu;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.ContinueClassListBean;

public class ConEduTestActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * Looked up again on every inject call rather than once per instance.
     */
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // May be null when no serialization service is registered, which both branches below
        // check.
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ConEduTestActivity conEduTestActivity = (ConEduTestActivity) obj;
        SerializationService serializationService2 = this.serializationService;
        if (serializationService2 != null) {
            // The anonymous TypeWrapper subclass carries the generic type ContinueClassListBean
            // into parseObject; the string comes from the "route_data" extra.
            conEduTestActivity.continueClassListBean = (ContinueClassListBean) serializationService2.parseObject(conEduTestActivity.getIntent().getStringExtra("route_data"), new TypeWrapper<ContinueClassListBean>() {
            }.getType());
        } else {
            // Without a service the field keeps whatever value it had, normally null, which the
            // activity then rejects.
            Log.e("ARouter::", "You want automatic inject the field 'continueClassListBean' in class 'ConEduTestActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        SerializationService serializationService3 = this.serializationService;
        if (serializationService3 != null) {
            // Same parsing as above, for the ContinueBean sent under the "ROUTE_DATA_02" extra.
            conEduTestActivity.continueBean = (ContinueBean) serializationService3.parseObject(conEduTestActivity.getIntent().getStringExtra("ROUTE_DATA_02"), new TypeWrapper<ContinueBean>() {
            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'continueBean' in class 'ConEduTestActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
