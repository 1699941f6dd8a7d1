/*
 * Wires ChatActivity's list and keyboard-bar fields to views found by id in the source view, and
 * clears both fields on unbind.
 */
package com.beltenor.xzccparent.ui.im;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.view.keyboard.SimpleUserdefEmoticonsKeyBoard;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails, naming the field, when the id is missing or the view
    // has another type.
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'lvChat'", ListView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", SimpleUserdefEmoticonsKeyBoard.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvChat = null;
    target.ekBar = null;
  }
}
