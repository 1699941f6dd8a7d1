/*
 * Starts UplogActivity with a plain intent after logging in, taps upload and waits for the success
 * tip. It then taps again and checks that the repeat is refused with a toast. The second tap comes
 * well inside the five minutes the class comment names, which is what makes it a repeat.
 */
package com.beltenor.xzccparent.ui.uplog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

/** E10: uploading the diagnostic logs, once per five minutes. */
@RunWith(RobolectricTestRunner.class)
public class UplogActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theLogsAreUploadedAndARepeatIsRefused() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // the Me tab's log row starts it with a plain intent
        UplogActivity uplog = Robolectric.buildActivity(UplogActivity.class).setup().get();
        TextView tip = uplog.findViewById(R.id.upSuccessTip);
        uplog.findViewById(R.id.submit).performClick();
        // The upload is asynchronous; the tip turning visible marks its end, and afterwards the
        // button must read 上传日志 again.
        Backend.await(() -> tip.getVisibility() == View.VISIBLE);
        assertTrue(tip.getText().toString().startsWith("上传成功"));
        assertEquals("上传日志", ((TextView) uplog.findViewById(R.id.submit)).getText().toString());

        uplog.findViewById(R.id.submit).performClick();
        // Idling the main looper lets posted work run, so the refusal toast is in place before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日志已上传成功，请勿重复点击上传", ShadowToast.getTextOfLatestToast());
    }
}
