package adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stand-in for the app's TextWatcher adapter (not in the checkout): all three callbacks do
 * nothing, so a listener overrides only the one it needs.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
