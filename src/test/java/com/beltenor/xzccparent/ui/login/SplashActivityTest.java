/*
 * Checks the launcher's privacy step: building SplashActivity shows a dialog tagged
 * privacy_dialog, and its confirm button records consent in BaseApp, starts LoginActivity and
 * finishes the splash. The second test opens the launcher twice with consent stored each time and
 * expects the dialog on the first open only.
 */
package com.beltenor.xzccparent.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** L1: the launcher asks for privacy consent; accepting opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static DialogFragment privacyDialog(FragmentActivity activity) {
        // Dialog fragments are committed through the main looper, so it is drained first;
        // otherwise the lookup by tag could return null although the dialog is on its way.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy_dialog");
    }

    @Test
    public void acceptingPrivacyOpensLoginWhenNobodyIsLoggedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        DialogFragment dialog = privacyDialog(splash);
        assertNotNull("privacy dialog shown on first open", dialog);

        TextView confirm = dialog.requireDialog().findViewById(R.id.dialog_custom_alert_confirm);
        confirm.performClick();
        // Drains again so the work started by the click, storing consent and starting the next
        // screen, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BaseApp.isPrivacyAccepted());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlyTheFirstOpenForcesTheDialogAgain() {
        // The first open forces privacy off and shows the dialog even if it was accepted before.
        BaseApp.setPrivacyAccepted(true);
        // The controller is kept so the first splash can be destroyed before the second is built;
        // otherwise both would be alive at once.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(privacyDialog(first.get()));
        first.destroy();

        // Later opens skip it once privacy is accepted.
        BaseApp.setPrivacyAccepted(true);
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No dialog this time, and the next started screen is the login screen.
        assertEquals(null, privacyDialog(again));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
