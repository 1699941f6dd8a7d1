/*
 * Plays a case video in SimplePlayerActivity against the stub server and checks what the server is
 * told. An NCaseBean with a stored mp4 as its address is mapped by MediaBeanMapper and sent
 * through ARouter, and the resulting intent builds the player. Taps on start, the mobile-data
 * prompt and a few seconds of playing lead to one start report and to update reports with the
 * watched seconds. A second test opens the player with no intent and expects a toast and a
 * finishing screen.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.NCaseBean;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.MediaBeanMapper;
import moe.codeest.enviews.ENPlayView;
import testsupport.Backend;

/** X5: a case video plays, and the server hears how far it was watched. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerActivityTest {
    /**
     * Provides the stub server on which the report routes are registered, and the sign-in.
     */
    @Rule
    public Backend backend = new Backend();

    /** Taps the player's start button and, the device being on mobile data, agrees to play on. */
    static void play(ViewGroup player) {
        // Only direct children are searched, and every ENPlayView among them is clicked.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof ENPlayView) {
                player.getChildAt(i).performClick();
            }
        }
        // The mobile-data prompt must be the latest dialog; its message is asserted and its
        // positive button continues the playback.
        AlertDialog mobileData = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前正在使用移动网络，继续播放将消耗流量", shadowOf(mobileData).getMessage().toString());
        mobileData.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void playedVideoReportsItsStartAndTheWatchedTime() throws Exception {
        // The server's handlers add to these lists while the test polls them, so lists that can be
        // read during writes are used.
        List<JsonObject> starts = new CopyOnWriteArrayList<>();
        List<JsonObject> updates = new CopyOnWriteArrayList<>();
        // Records every start body and answers with the id g1, which later updates must echo.
        backend.server.route("/api/action/user/good/start", c -> {
            c.user();
            starts.add(c.json);
            return Map.of("actionUserGoodId", "g1");
        });
        // Every update body is kept, and the same id is answered, so the final check can compare
        // ids.
        backend.server.route("/api/action/user/good/update", c -> {
            c.user();
            updates.add(c.json);
            return Map.of("actionUserGoodId", "g1");
        });
        backend.loginAs("13800000001", "abc12345", 0);
        NCaseBean video = new NCaseBean();
        video.setId("case9");
        video.setName("好好说话的一天");
        // The stub server stores the mp4 bytes and returns the address the player will load.
        video.setBackUrl(backend.server.store("lesson.mp4", Files.readAllBytes(Paths.get("stubs/server/media/lesson.mp4"))));
        // Routing the mapped bean through ARouter yields the same intent extras the app itself
        // would build.
        ARouter.getInstance().build("/xzjy/SIMPLE_player").withObject("route_data", MediaBeanMapper.fromNCase(video)).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<SimplePlayerActivity> controller = Robolectric.buildActivity(SimplePlayerActivity.class, intent).setup();
        play(controller.get().findViewById(R.id.video_player));
        Backend.await(() -> !starts.isEmpty());
        assertEquals("case9", starts.get(0).get("id").getAsString());
        // Deadline of 2.5 seconds on the device clock, so the position reached passes one second
        // before the screen closes.
        long until = SystemClock.elapsedRealtime() + 2500;
        Backend.await(() -> SystemClock.elapsedRealtime() > until);
        // Runs pause, stop and destroy in lifecycle order; closing is what sends the update
        // carrying the position reached.
        controller.pause().stop().destroy();
        // the update sent on close carries the position reached; an early progress tick may report 0,
        // and may arrive after it
        Backend.await(() -> updates.stream().anyMatch(u -> u.get("playSec").getAsInt() >= 1));
        // Every update, early ticks included, must carry the id that the start call returned.
        updates.forEach(u -> assertEquals("g1", u.get("actionUserGoodId").getAsString()));
    }

    @Test
    public void missingAddressClosesThePlayer() {
        // Built without any intent extras, so the player has no address to play.
        SimplePlayerActivity player = Robolectric.buildActivity(SimplePlayerActivity.class).setup().get();
        assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }
}
