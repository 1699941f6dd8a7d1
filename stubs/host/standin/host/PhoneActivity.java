/*
 * Part of the start command's host (not app code): an activity's default back as a phone runs it.
 * Robolectric's ShadowActivity answers Activity.onBackPressed by marking the activity finished
 * itself, past the activity's own finish(); on a phone that back goes through finish(), so a screen
 * whose finish() keeps it open (UserDocActivity) stays open.
 */
package standin.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class PhoneActivity extends ShadowActivity {
    @RealObject
    private Activity real;

    @Implementation
    @Override
    protected void onBackPressed() {
        real.finish();
    }
}
