package com.beltenor.xzccparent.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.beltenor.xzccparent.R;

/**
 * The call screens' notice that the network connection changed or dropped, with one button to
 * close it. Shown again on each change; while it is showing, a further show is ignored.
 */
public class NetTipDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.live_tip_net_error)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }
}
