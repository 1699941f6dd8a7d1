/*
 * Copies routing extras from the launching Intent into the fields of a TopicContentDetailActivity,
 * for ARouter to call when it injects the activity. Each field keeps its current value when its
 * extra is missing. The string fields are also left unchanged when the Intent has no extras bundle
 * at all.
 */
package com.beltenor.xzccparent.ui.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class TopicContentDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TopicContentDetailActivity substitute = (TopicContentDetailActivity)target;
        substitute.contentId = substitute.getIntent().getExtras() == null ? substitute.contentId : substitute.getIntent().getExtras().getString("contentId", substitute.contentId);
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
        // getBooleanExtra and getIntExtra fall back to the current field value on their own, so
        // these two lines need no null check on the extras bundle.
        substitute.showMsg = substitute.getIntent().getBooleanExtra("showMsg", substitute.showMsg);
        substitute.commentId = substitute.getIntent().getExtras() == null ? substitute.commentId : substitute.getIntent().getExtras().getString("commentId", substitute.commentId);
        substitute.selectType = substitute.getIntent().getIntExtra("selectType", substitute.selectType);
    }
}
