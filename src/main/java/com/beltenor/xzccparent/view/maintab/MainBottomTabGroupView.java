/*
 * Bottom tab bar that builds MainBottomTabItem views from each ItemInfo and adds double-tap
 * detection on the tab that is already selected. A click on any other tab resets the timer and
 * goes through the base class's selection path. Clicks on the selected tab never reach that path;
 * instead, two of them within 800 ms make one OnTabDoubleClickListener call.
 */
package com.beltenor.xzccparent.view.maintab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import chat.model.ItemInfo;

/**
 * 主界面底部tab.
 * 支持重复点击事件.
 */

public class MainBottomTabGroupView extends TabGroupView {
    private OnTabDoubleClickListener onTabDoubleClickListener;
    /**
     * Time of the pending first click on the selected tab; 0 means no click is pending.
     */
    private long lastClickTime = 0;

    public MainBottomTabGroupView(Context context) {
        super(context);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBottomTabGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createTabView(ItemInfo t) {
        MainBottomTabItem item = new MainBottomTabItem(getContext());
        item.setDrawable(t.end);
        item.setName(t.label);
        return item;
    }

    @Override
    protected void handleTabClick(ItemInfo t, OnTabSelectedListener listener, View view) {
        if (getSelectedItemId() == t.start) {
            if (lastClickTime == 0) {
                lastClickTime = System.currentTimeMillis();
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a first click at 1000 ms and a second at 1500 ms give 500, which is
                // inside (0, 800], so the double tap fires and the timer resets. A second click at
                // 2000 ms would give 1000 and become the new first click, and a zero or negative
                // gap restarts the pair the same way.
                if ((currentTimeMillis - lastClickTime > 0)
                        && (currentTimeMillis - lastClickTime <= 800)) {
                    if (onTabDoubleClickListener != null) {
                        onTabDoubleClickListener.onTabDoubleClick(t, view);
                    }
                    lastClickTime = 0;
                } else {
                    lastClickTime = currentTimeMillis;
                }
            }
        } else {
            // Switching tabs drops any pending first click, so a double tap needs two clicks on a
            // tab that is already selected.
            lastClickTime = 0;
            super.handleTabClick(t, listener, view);
        }
    }

    public void setOnTabDoubleClickListener(OnTabDoubleClickListener onTabDoubleClickListener) {
        this.onTabDoubleClickListener = onTabDoubleClickListener;
    }

    public interface OnTabDoubleClickListener {
        void onTabDoubleClick(ItemInfo t, View view);
    }
}
