/*
 * Connects EditUserActivity's six view fields to views looked up by id in a source view, and
 * clears those fields again. The constructor fills all six fields. unbind sets them back to null
 * and may run only once per binding.
 */
package com.beltenor.xzccparent.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;

  public EditUserActivity_ViewBinding(EditUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.input = Utils.findRequiredViewAsType(source, R.id.et_edit_user_input, "field 'input'", EditText.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_edit_user_prompt, "field 'tvPrompt'", TextView.class);
    target.rvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'rvSelect'", RecyclerView.class);
    target.editRoot = Utils.findRequiredViewAsType(source, R.id.ll_edit_name_root, "field 'editRoot'", LinearLayout.class);
    target.retContent = Utils.findRequiredViewAsType(source, R.id.ret_input, "field 'retContent'", EditText.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    EditUserActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are released.
    this.target = null;

    target.input = null;
    target.tvPrompt = null;
    target.rvSelect = null;
    target.editRoot = null;
    target.retContent = null;
    target.tvTip = null;
  }
}
