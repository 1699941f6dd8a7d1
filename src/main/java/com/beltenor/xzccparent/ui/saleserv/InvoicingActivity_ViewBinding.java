/*
 * Looks up the invoice form's eleven views in the root view by id and assigns them to
 * InvoicingActivity's fields. It casts to RadioButton, RadioGroup, EditText or TextView where a
 * field is typed, and unbind releases them all.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class InvoicingActivity_ViewBinding implements Unbinder {
  private InvoicingActivity target;

  /**
   * Each lookup is required, so a layout lacking any of these ids fails here rather than leaving a
   * null field for the activity's listeners to hit.
   */
  public InvoicingActivity_ViewBinding(InvoicingActivity target, View source) {
    this.target = target;

    target.radioPersonal = Utils.findRequiredViewAsType(source, R.id.radioPersonal, "field 'radioPersonal'", RadioButton.class);
    // The description views stay plain Views because the activity only sets click listeners on
    // them.
    target.radioPersonalDes = Utils.findRequiredView(source, R.id.radioPersonalDes, "field 'radioPersonalDes'");
    target.radioEnterprise = Utils.findRequiredViewAsType(source, R.id.radioEnterprise, "field 'radioEnterprise'", RadioButton.class);
    target.radioEnterpriseDes = Utils.findRequiredView(source, R.id.radioEnterpriseDes, "field 'radioEnterpriseDes'");
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.taxIdLayout = Utils.findRequiredView(source, R.id.taxIdLayout, "field 'taxIdLayout'");
    target.invoicingHeadEdit = Utils.findRequiredViewAsType(source, R.id.invoicingHeadEdit, "field 'invoicingHeadEdit'", EditText.class);
    target.taxEdit = Utils.findRequiredViewAsType(source, R.id.taxEdit, "field 'taxEdit'", EditText.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.submit = Utils.findRequiredView(source, R.id.submit, "field 'submit'");
  }

  @Override
  public void unbind() {
    InvoicingActivity target = this.target;
    // this.target is nulled right after this check, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind every field is null, so no activity code that touches these views may run
    // afterwards.
    target.radioPersonal = null;
    target.radioPersonalDes = null;
    target.radioEnterprise = null;
    target.radioEnterpriseDes = null;
    target.radioGroup = null;
    target.taxIdLayout = null;
    target.invoicingHeadEdit = null;
    target.taxEdit = null;
    target.tip = null;
    target.amount = null;
    target.submit = null;
  }
}
