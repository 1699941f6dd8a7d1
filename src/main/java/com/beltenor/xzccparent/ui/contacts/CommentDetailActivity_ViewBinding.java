/*
 * Connects CommentDetailActivity to the views of its inflated layout. The constructor looks up
 * each view by id and casts it to the field's type, then stores it straight into the activity's
 * package-private fields. unbind later clears those fields. The field names and ids here must
 * match the @BindView annotations on the activity, or a lookup fails at bind time.
 */
package com.beltenor.xzccparent.ui.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.RatingBar;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. Clearing it to null also marks this binding as
   * already released.
   */
  private CommentDetailActivity target;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.rbAblilty = Utils.findRequiredViewAsType(source, R.id.rb_ability, "field 'rbAblilty'", RatingBar.class);
    target.rbGain = Utils.findRequiredViewAsType(source, R.id.rb_gain, "field 'rbGain'", RatingBar.class);
    target.rbAttitude = Utils.findRequiredViewAsType(source, R.id.rb_attitude, "field 'rbAttitude'", RatingBar.class);
    target.tvRbGain = Utils.findRequiredViewAsType(source, R.id.tv_rb_gain, "field 'tvRbGain'", TextView.class);
    target.tvRbability = Utils.findRequiredViewAsType(source, R.id.tv_rb_ability, "field 'tvRbability'", TextView.class);
    target.tvRbattitude = Utils.findRequiredViewAsType(source, R.id.tv_rb_attitude, "field 'tvRbattitude'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.llEvaluateRoot = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_root, "field 'llEvaluateRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any view is released. A
    // second unbind call therefore finds null and throws instead of running twice.
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding its views once they have been released.
    target.rbAblilty = null;
    target.rbGain = null;
    target.rbAttitude = null;
    target.tvRbGain = null;
    target.tvRbability = null;
    target.tvRbattitude = null;
    target.etContent = null;
    target.tvActiveTime = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.llEvaluateRoot = null;
  }
}
