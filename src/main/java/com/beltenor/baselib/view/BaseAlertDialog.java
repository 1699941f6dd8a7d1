/*
 * Base for dialog fragments that can be shown again and dismissed from any thread without
 * state-loss errors. show refuses a second copy when this fragment is already added or the tag is
 * taken, sets DialogFragment's private dismissed and shown flags by reflection, then commits with
 * state loss allowed and executes the transaction at once. dismiss posts dismissAllowingStateLoss
 * to the UI thread through ThreadUtils and skips it once the fragment is no longer added.
 * showCancelable records the cancel flag that onCreateDialog applies.
 */
package com.beltenor.baselib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.beltenor.baselib.utils.LogUtil;

import java.lang.reflect.Field;

import org.webrtc.ali.ThreadUtils;

/**
 * 对话框基类
 */
public abstract class BaseAlertDialog extends AppCompatDialogFragment {


    private boolean cancelable;        //按返回键和触摸区域指示
    /**
     * Kept from onAttach(Activity) so getHostActivity can still return a host after getActivity()
     * returns null.
     */
    private Activity activity;

    public Activity getHostActivity() {
        if (getActivity() != null) {
            return getActivity();
        } else {
            return activity;
        }
    }

    /**
     * Sets cancelable on the fragment and remembers it for onCreateDialog, both before the show
     * transaction runs.
     */
    public void showCancelable(FragmentManager manager, boolean mCancelable, String tag) {
        setCancelable(mCancelable);
        cancelable = mCancelable;
        show(manager, tag);
    }

    @Override
    public void dismiss() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog that is not added is left alone, so repeated dismiss calls do nothing
                // further.
                if (isAdded()) {
                    BaseAlertDialog.super.dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 设置dialog的属性
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (null != getDialog()) {
            getDialog().setCanceledOnTouchOutside(cancelable);      //触摸区域指示
            getDialog().setCancelable(cancelable);
        }

        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public synchronized void show(FragmentManager manager, String tag) {
        // A tag already present in the manager stops the show even when another instance holds it,
        // so one tag means at most one dialog.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;

        try {
            // Both private flags are set as DialogFragment's own show sets them; a failure in
            // either block is only logged and show carries on.
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        try {
            Field shownField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownField.setAccessible(true);
            shownField.set(this, true);
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
            // Runs the add immediately, so isAdded and findFragmentByTag already see this dialog
            // on the next show call.
            manager.executePendingTransactions();
        } catch (Exception e) {
            LogUtil.error(e.getMessage());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
