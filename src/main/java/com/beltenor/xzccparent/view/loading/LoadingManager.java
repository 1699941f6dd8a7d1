package com.beltenor.xzccparent.view.loading;

import android.app.Dialog;
import android.content.Context;

import com.beltenor.baselib.view.LoadingDialog;

/**
 * The one loading dialog shown across screens: showLoading puts it up (replacing an earlier one),
 * dismissLoading takes it down, e.g. when the next screen is ready.
 */
public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();
    private Dialog loading;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return instance;
    }

    public void showLoading(Context context) {
        dismissLoading();
        loading = new LoadingDialog.Builder(context).create();
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }
}
