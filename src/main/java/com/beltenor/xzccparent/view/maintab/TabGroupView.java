/*
 * Horizontal tab strip that turns a list of ItemInfo into child views through the subclass's
 * createTabView. Each view is keyed by its item's start value and tagged with its item. Clicks go
 * to handleTabClick, which calls setSelected. setSelected matches children by that tag, flips
 * their selected state and notifies the listener stored by setTabs, and the current id lives in
 * selectedItemId.
 */
package com.beltenor.xzccparent.view.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chat.model.ItemInfo;

/**
 * 组合tab.
 */

public abstract class TabGroupView extends LinearLayout {
    private OnTabSelectedListener tabSelectedListener;
    private HashMap<Integer, View> tabViews;
    /**
     * Stays -1 until a setSelected call runs while the group has children.
     */
    private int selectedItemId = -1;

    public TabGroupView(Context context) {
        super(context);
    }

    public TabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null before setTabs or for an unknown id; the cast is unchecked, so asking for the
     * wrong view type fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T getTabView(int key) {
        if(tabViews == null) {
            return null;
        }
        View view = tabViews.get(key);
        if(view == null) {
            return null;
        }
        return (T) view;
    }

    public void setTabs(List<ItemInfo> pageInfos, final OnTabSelectedListener listener) {
        // A null or empty list changes nothing, not even the stored listener.
        if(pageInfos == null || pageInfos.size() <= 0) {
            return;
        }

        tabSelectedListener = listener;
        for(final ItemInfo item : pageInfos) {
            if (tabViews == null) {
                tabViews = new HashMap<>();
            }

            final View tabView = createTabView(item);
            // Width WRAP_CONTENT with weight 1 splits the row's spare width equally among the
            // tabs.
            LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            tabViews.put(item.start, tabView);
            // The tag is what setSelected matches on, so a child without an ItemInfo tag is never
            // selected or deselected.
            tabView.setTag(item);
            addView(tabView, params);

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTabClick(item, listener, tabView);
                }
            });
        }
    }

    protected void handleTabClick(final ItemInfo item, final OnTabSelectedListener listener, final View tabView) {
        // setSelected already tells the stored listener when this tab was not selected yet; the
        // listener is called here only when setSelected did not call it.
        boolean notifiedBySelect = listener == tabSelectedListener
                && getSelectedItemId() != item.start && !tabView.isSelected();
        // Re-clicking the selected tab returns early in setSelected, so notifiedBySelect is false
        // and the listener is called again on every such click.
        setSelected(item);
        if(listener != null && !notifiedBySelect) {
            listener.onTabSelected(tabView, item);
        }
    }

    /**
     * 当前选中
     */
    public int getSelectedItemId() {
        return selectedItemId;
    }

    protected abstract View createTabView(ItemInfo item);

    @Override
    public void setEnabled(boolean enabled) {
        // Only the tab views change; super.setEnabled is not called, so the group's own enabled
        // state is left as it was.
        if(tabViews == null) {
            return;
        }
        for(Map.Entry<Integer, View> item : tabViews.entrySet()) {
            View v = item.getValue();
            v.setEnabled(enabled);
        }
    }

    public void setSelected(ItemInfo item) {
        setSelected(item.start);
    }

    /**
     *  选中一个item.
     */
    public void setSelected(int itemId) {
        if(getSelectedItemId() == itemId) {
            return;
        }
        int count = getChildCount();

        // With no children nothing happens and selectedItemId keeps its old value, so selecting
        // before setTabs is not remembered.
        if(count > 0) {
            for(int i=0;i<count;i++) {
                View child = getChildAt(i);
                Object tag = child.getTag();
                if (tag == null || !(tag instanceof ItemInfo)) {
                    continue;
                }
                ItemInfo itemInfo = (ItemInfo) tag;
                if(itemInfo.start == itemId) {
                    // The stored listener hears only about a tab that goes from unselected to
                    // selected.
                    if(!child.isSelected()) {
                        child.setSelected(true);
                        if(tabSelectedListener != null) {
                            tabSelectedListener.onTabSelected(child, itemInfo);
                        }
                    }
                } else {
                    child.setSelected(false);
                }
            }

            // Stored even when no child matched, in which case every tab has just been deselected.
            selectedItemId = itemId;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(View tabView, ItemInfo item);
    }
}
