/*
 * Tests the family document web page. One account's family row on the Me tab opens it with the
 * document URL for that user's id, and finishing closes it. Another account's page, opened through
 * the router, shows a prompt and stays open when asked to finish, since its document is
 * incomplete.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.ui.me.fragment.MeFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import constants.ApiUrls;
import testsupport.Backend;

/** E7: the family document page; it closes only once the document is complete. */
@RunWith(RobolectricTestRunner.class)
public class UserDocActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theJgFamilyRowOpensTheUsersDocumentAndACompleteOneCloses() throws Exception {
        MainActivity main = MeFragmentTest.openMeTab(backend, "13800000003", "jg123456", 0);
        main.findViewById(R.id.rl_family_info).performClick();
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserDocActivity doc = Robolectric.buildActivity(UserDocActivity.class, intent).setup().get();
        // The loaded URL must be the document base URL followed by this user's id, 30001.
        assertEquals(ApiUrls.WEB_USER_DOC + "30001", shadowOf((WebView) doc.findViewById(R.id.wv_web)).getLastLoadedUrl());
        doc.finish(); // what the back key and the toolbar arrow end in
        // A complete document lets finish go through, so the activity is finishing.
        Backend.await(doc::isFinishing);
    }

    @Test
    public void anIncompleteDocumentKeepsThePageOpen() throws Exception {
        backend.loginAs("13800000002", "pass1234", 0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/xzjy/web_userdoc")
                .withObject("route_data", new WebParamBean(ApiUrls.WEB_USER_DOC + "20001", 0, "家庭档案")).navigation(from);
        UserDocActivity doc = Robolectric.buildActivity(UserDocActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        doc.finish(); // what the back key and the toolbar arrow end in
        // Asking to finish shows a prompt instead of closing; the toast is awaited because the
        // check answers later.
        Backend.await(() -> "请认真完成档案信息哟".equals(ShadowToast.getTextOfLatestToast()));
        // Idling runs anything still queued, so a late close would show in the check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(doc.isFinishing());
    }
}
