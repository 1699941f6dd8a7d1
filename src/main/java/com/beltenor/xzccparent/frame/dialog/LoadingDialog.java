/*
 * Builds a loading dialog that neither the back key nor an outside touch cancels by default. The
 * private constructor leaves Builder as the only way to make one, and create() inflates
 * dialog_loading into a LoadingDialog styled with CommonLoadingDialogStyle.
 */
package com.beltenor.xzccparent.frame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beltenor.xzccparent.R;

public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;
        private LoadingDialog dialog;
        //默认不可用返回键取消
        private boolean cancelable = false;
        //默认点击外部不取消
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call makes a new dialog and overwrites the stored one. Inflating with a null root
         * means root-element layout attributes that need a parent are ignored.
         */
        public LoadingDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            dialog = new LoadingDialog(context, R.style.CommonLoadingDialogStyle);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

    }


}
