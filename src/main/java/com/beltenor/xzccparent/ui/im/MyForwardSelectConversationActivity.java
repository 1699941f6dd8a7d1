/*
 * Reuses ForwardSelectConversationActivity as it is, except that the app's AppTheme style is
 * applied right after the parent's onCreate.
 */
package com.beltenor.xzccparent.ui.im;

import android.os.Bundle;

import com.beltenor.xzccparent.R;

import io.rong.imkit.activity.ForwardSelectConversationActivity;

public class MyForwardSelectConversationActivity extends ForwardSelectConversationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setTheme(R.style.AppTheme);
    }
}
