/*
 * Base for the chat screen: reports the player as disabled, builds a cancelable loading dialog in
 * initViews, and makes subclasses handle clicks and sensor events.
 */
package com.beltenor.xzccparent.ui.im;

import android.hardware.SensorEventListener;
import android.view.View;

import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.baselib.view.LoadingDialog;

public abstract class ChatBaseActivity
        extends BaseActivity
        implements View.OnClickListener, SensorEventListener {
    @Override
    public boolean isPlayerEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        // The dialog can be dismissed by the user, as setCancelable(true) allows.
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(true).build();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
