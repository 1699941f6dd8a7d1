package app.ui;

import androidx.appcompat.app.AppCompatDialogFragment;

/* Missing own class (x/view/ConfirmDialog extends it): the base of the app's fragment dialogs,
 * an AppCompat dialog fragment that subclasses build in onCreateDialog. */
public class BaseDialog extends AppCompatDialogFragment {
}
