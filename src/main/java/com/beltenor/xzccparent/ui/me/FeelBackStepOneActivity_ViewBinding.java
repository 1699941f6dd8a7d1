/*
 * Binds the five annotated views of FeelBackStepOneActivity from a root view and releases them
 * later. The constructor looks up each id with Utils.findRequiredViewAsType, which checks that the
 * view exists and has the right type and names the field in its error message. unbind then nulls
 * those fields and the stored target.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class FeelBackStepOneActivity_ViewBinding implements Unbinder {
    private FeelBackStepOneActivity target;

    public FeelBackStepOneActivity_ViewBinding(FeelBackStepOneActivity target, View source) {
        this.target = target;

        // The fields are assigned directly, so the annotated fields in the activity cannot be
        // private.
        target.contentTip = Utils.findRequiredViewAsType(source, R.id.tv_content_tip, "field 'contentTip'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.gvImgs = Utils.findRequiredViewAsType(source, R.id.gv_imgs, "field 'gvImgs'", GridView.class);
        target.tvImgTip = Utils.findRequiredViewAsType(source, R.id.tv_imgs_tip, "field 'tvImgTip'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        FeelBackStepOneActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTip = null;
        target.etContent = null;
        target.gvImgs = null;
        target.tvImgTip = null;
        target.btnOk = null;
    }
}
