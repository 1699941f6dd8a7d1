/*
 * Checks the news list: after login the screen loads its items from the test server, and tapping
 * the second row starts CommonWebActivity with the item's page in the route_data extra. With the
 * server stopped, the screen shows a failure toast instead.
 */
package com.beltenor.xzccparent.ui.main;

import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.common.CommonWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

/** M5: the news list (opened from the CC home's news entry); a tap opens the item's page. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsTheNewsAndOpensOne() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_list);
        // Three items in the adapter and two laid-out rows make sure that getChildAt(1) below is a
        // real row.
        Backend.await(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() >= 2);

        list.getChildAt(1).performClick();

        // The web page is started through the application context, so its intent is read from the
        // application's shadow, not the activity's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras().get("route_data")).contains("https://h5.eduapp.example/news/talk.html"));
    }

    @Test
    public void aFailedLoadIsShown() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // Stopping the server before the screen is built makes its first load fail.
        backend.server.stop();
        Robolectric.buildActivity(NewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup();
        Backend.await(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
