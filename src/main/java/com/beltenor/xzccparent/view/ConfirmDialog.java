/*
 * Builds a transparent-background alert dialog from the dialog_confirm3 layout and passes the
 * dialog and its view to the constructor's callback to bind text and actions.
 */
package com.beltenor.xzccparent.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.beltenor.xzccparent.R;

import app.ui.BaseDialog;

import io.rong.common.utils.function.Func2;

public class ConfirmDialog extends BaseDialog {

  private Func2<ConfirmDialog, View, Object> callback;
  private boolean hideActions = false;

  public ConfirmDialog(Func2<ConfirmDialog,View,Object> callback){
    this.callback = callback;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreateDialog(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.dialog_confirm3,null,false);
    AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(view).create();
    // The callback runs before the optional hiding below, so views it sets up can still be hidden
    // afterwards.
    callback.call(this,view);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // When hideActions is true, the cancel button and its divider line are removed from the
    // layout.
    if(hideActions){
      view.findViewById(R.id.cancel).setVisibility(View.GONE);
      view.findViewById(R.id.line).setVisibility(View.GONE);
    }
    return dialog;
  }
}
