/*
 * Wraps AppCompatDialogFragment so dialogs can be shown and dismissed from any state without
 * crashing. showDialog records the cancel flag and calls the overridden show. That show adds the
 * fragment only if it is not already added and no fragment holds the tag. dismiss posts a
 * state-loss-tolerant dismissal to the UI thread. getHostActivity keeps the activity from onAttach
 * so subclasses can still reach it when getActivity returns null.
 */
package com.beltenor.xzccparent.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

import app.util.AppLog;

import org.webrtc.ali.ThreadUtils;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
  /**
   * Mirror of the flag passed to showDialog, read again in onCreateDialog.
   */
  private boolean cancelable;
  private Activity activity;

  /**
   * Returns the live activity when attached, otherwise the one captured in onAttach(Activity),
   * which stays null if that callback never ran.
   */
  public Activity getHostActivity() {
    if (getActivity() != null) {
      return getActivity();
    }
    return this.activity;
  }


  public void showDialog(FragmentManager fragmentManager, boolean cancelable, String tag) {
    setCancelable(cancelable);
    this.cancelable = cancelable;
    show(fragmentManager, tag);
  }

  @Override
  public void dismiss() {
    // Posting to the UI thread lets callers dismiss from background threads, and the isAdded check
    // turns a repeated or late call into a no-op. dismissAllowingStateLoss avoids the exception
    // thrown once the state has been saved.
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (isAdded())
          BaseDialogFragment.super.dismissAllowingStateLoss();
      }
    });
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // Only an already existing dialog receives the flags here; the dialog returned is the one
    // built by super.
    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(cancelable);
      getDialog().setCancelable(cancelable);
    }
    return super.onCreateDialog(savedInstanceState);
  }

  /**
   * 通过反射重置 mDismissed、mShownByMe 后再添加到 FragmentManager，已添加或同 tag 已存在时不再显示
   */
  @Override
  public synchronized void show(FragmentManager manager, String tag) {
    if (!isAdded() && manager.findFragmentByTag(tag) == null) {
      try {
        // Sets the private DialogFragment flags that super.show would set, since this method does
        // not call it; each lookup fails on its own and is only logged.
        Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
        dismissed.setAccessible(true);
        dismissed.set(this, false);
      } catch (Exception e) {
        AppLog.error(e.getMessage());
      }
      try {
        Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
        shownByMe.setAccessible(true);
        shownByMe.set(this, true);
      } catch (Exception e) {
        AppLog.error(e.getMessage());
      }
      try {
        FragmentTransaction ft = manager.beginTransaction().add(this, tag);
        ft.commit();
        // Running pending transactions at once makes isAdded true before returning, so a second
        // show with the same instance or tag is skipped.
        manager.executePendingTransactions();
      } catch (Exception e) {
        AppLog.error(e.getMessage());
      }
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }
}
