/*
 * Binds TopicContentMsgActivity's message field, picture button and image grid, and routes
 * picture-button clicks to the activity's clickEvent through a debouncing listener. unbind may run
 * once: it nulls the fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.beltenor.xzccparent.ui.topic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;

public class TopicContentMsgActivity_ViewBinding implements Unbinder {
  private TopicContentMsgActivity target;

  /**
   * Kept so that unbind can remove the click listener after it has nulled target.iv_pic.
   */
  private View picView;

  public TopicContentMsgActivity_ViewBinding(final TopicContentMsgActivity target, View source) {
    this.target = target;

    View view;
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    // Fetched as a plain View first because the same view supplies both the iv_pic field and the
    // click handler.
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'iv_pic' and method 'clickEvent'");
    target.iv_pic = Utils.castView(view, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicContentMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_msg = null;
    target.iv_pic = null;
    target.rv_img = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    picView.setOnClickListener(null);
    picView = null;
  }
}
