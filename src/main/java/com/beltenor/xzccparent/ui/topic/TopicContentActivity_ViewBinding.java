/*
 * Fills the view fields of TopicContentActivity from its root view and routes clicks on the add
 * button to the activity's clickEvent through ButterKnife's debouncing listener. Every lookup is
 * required and typed, so if an id is missing or a view has the wrong class, construction throws
 * with the field named in the message. unbind may run once after construction: it nulls the fields
 * and detaches the listener, and a second call throws.
 */
package com.beltenor.xzccparent.ui.topic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.beltenor.xzccparent.R;

public class TopicContentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, and that null is the only
   * marker that the binding has been cleared.
   */
  private TopicContentActivity target;

  /**
   * Kept apart from target.fab_add so that unbind can still remove the click listener after it has
   * nulled the activity's fields.
   */
  private View fabAddView;

  public TopicContentActivity_ViewBinding(final TopicContentActivity target, View source) {
    this.target = target;

    View view;
    target.tb_tab = Utils.findRequiredViewAsType(source, R.id.tb_tab, "field 'tb_tab'", TabLayout.class);
    target.msv_root = Utils.findRequiredViewAsType(source, R.id.msv_root, "field 'msv_root'", NestedScrollView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.fl_scroll_tab_root = Utils.findRequiredViewAsType(source, R.id.fl_scroll_tab_root, "field 'fl_scroll_tab_root'", FrameLayout.class);
    target.fl_float_Tab_root = Utils.findRequiredViewAsType(source, R.id.fl_float_Tab_root, "field 'fl_float_Tab_root'", FrameLayout.class);
    // Fetched as a plain View first because the same view supplies both the field and the click
    // handler; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fab_add' and method 'clickEvent'");
    target.fab_add = Utils.castView(view, R.id.fab_add, "field 'fab_add'", FloatingActionButton.class);
    fabAddView = view;
    // doClick passes the clicked view through, so clickEvent can tell which view was pressed by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEvent(clicked);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopicContentActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_tab = null;
    target.msv_root = null;
    target.tv_num = null;
    target.tv_content = null;
    target.tv_title = null;
    target.rvList = null;
    target.fl_scroll_tab_root = null;
    target.fl_float_Tab_root = null;
    target.fab_add = null;
    target.srlRefresh = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the button
    // no longer holds it.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
  }
}
