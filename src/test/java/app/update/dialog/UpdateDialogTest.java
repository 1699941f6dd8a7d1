/*
 * Robolectric tests of UpdateDialog.checkForUpdate against the test backend. The host is a plain
 * AppCompatActivity, set up after logging in with a fixture account. The offer dialog and the
 * download dialog are found by their fragment tags. The download counts as finished when the host
 * starts an install intent with the APK MIME type. Two tests recreate the host: one while the
 * download runs, after which the download dialog must be gone, and one before tapping update,
 * where the restored offer dialog must still download.
 */
package app.update.dialog;

import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.beltenor.xzccparent.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** E11: the update check (Me tab's "检查更新", and the main screen at start) and the download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Rule
    public Backend backend = new Backend();

    private FragmentActivity host;

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the app opens it from its AppCompat screens (Me tab, main screen)
        host = Robolectric.setupActivity(AppCompatActivity.class);
    }

    /**
     * Returns null when no fragment carries the tag, so callers check for null before using the
     * dialog.
     */
    private DialogFragment dialog(String tag) {
        return (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() {
        UpdateDialog.checkForUpdate(host, true);
        // Waits for both the fragment and its Dialog, because requireDialog throws until the
        // dialog has been created.
        Backend.await(() -> dialog("new_update_dialog") != null && dialog("new_update_dialog").getDialog() != null);
        TextView version = dialog("new_update_dialog").requireDialog().findViewById(R.id.tv_version);
        // Only the end of the text is checked, so any label before the version number passes.
        assertTrue(version.getText().toString().endsWith("1.1.0"));

        dialog("new_update_dialog").requireDialog().findViewById(R.id.tv_update).performClick();
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // By the time the installer starts, the download dialog must already be dismissed.
        assertNull("the download dialog closed", dialog("download"));
    }

    @Test
    public void upToDateSaysSoWhenAskedAndOffersNothing() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Raises the installed versionCode in Robolectric's package info, so the check finds
        // nothing newer to offer.
        info.versionCode = 2;
        UpdateDialog.checkForUpdate(host, true);
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前版本已是最新版本", ShadowToast.getTextOfLatestToast());
        // Runs queued main-thread work so that a dialog shown late would already be attached
        // before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog("new_update_dialog"));
    }

    @Test
    public void aRecreatedScreenDropsTheDownloadDialog() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // Built through a controller because recreate() needs one. host is re-read after each
        // recreate, since dialog() looks tags up on it.
        host = screen.get();
        UpdateDialog.checkForUpdate(host, true);
        Backend.await(() -> dialog("new_update_dialog") != null && dialog("new_update_dialog").getDialog() != null);
        dialog("new_update_dialog").requireDialog().findViewById(R.id.tv_update).performClick();
        // at once, while the download still runs
        host = screen.recreate().get();
        // Lets the recreated activity restore its fragments before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog("download"));
    }

    @Test
    public void anUpdateDialogRecreatedOnARotationStillDownloads() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = screen.get();
        UpdateDialog.checkForUpdate(host, true);
        Backend.await(() -> dialog("new_update_dialog") != null && dialog("new_update_dialog").getDialog() != null);
        // Recreated before the tap, so the click goes to the restored dialog instance.
        host = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        dialog("new_update_dialog").requireDialog().findViewById(R.id.tv_update).performClick();
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", shadowOf(host).getNextStartedActivity().getType());
    }
}
