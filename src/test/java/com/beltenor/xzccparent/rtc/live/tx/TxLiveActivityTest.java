package com.beltenor.xzccparent.rtc.live.tx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.message.InviteMicMessage;
import com.beltenor.xzccparent.model.live.LiveCountBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.api.ChatManager;
import app.api.LiveCallApi;
import app.rtc.CallRouter;
import io.rong.imlib.ImStore;
import io.rong.imlib.model.Conversation;
import testsupport.Backend;
import testsupport.ImChat;
import util.SpUtils;

/** V2: the live room on the Tencent engine, opened from the home live list: the host invites the parent to the mic. */
@RunWith(RobolectricTestRunner.class)
public class TxLiveActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens room lv2 (rtcType 2) the way the home live list does (CallRouter.joinLive, then the ARouter path). */
    private TxLiveActivity open() throws Exception {
        ImChat.connect(backend, "13800000003", "jg123456");
        SpUtils.put(RuntimeEnvironment.getApplication(), "sp_user_info", "{\"name\":\"赵磊爸爸\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CallRouter.joinLive(RuntimeEnvironment.getApplication(), "lv2", null);
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TxLiveActivity.class.getName(), started[0].getComponent().getClassName());
        TxLiveActivity room = Robolectric.buildActivity(TxLiveActivity.class, started[0]).setup().get();
        Backend.await(() -> ((TextView) room.findViewById(R.id.tv_room_num)).getText().length() > 0);
        return room;
    }

    @Test
    public void acceptsTheHostsMicInvite() throws Exception {
        TxLiveActivity room = open();
        // the host's side sends the invite for parent 30001 to the room's chat room
        InviteMicMessage invite = new InviteMicMessage("主持人邀请您上麦");
        invite.setSendCount(1);
        invite.setSendUserId("t9001");
        invite.setUserId("30001");
        ImStore.deliver(Conversation.ConversationType.CHATROOM, "lv2", "t9001", invite);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("接受", ((TextView) dialog.findViewById(R.id.confirm)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();

        // on the mic: the room shows the down-mic button, and the server has the parent on the mic (apply status 3)
        Backend.await(() -> room.findViewById(R.id.tv_down_mic).getVisibility() == View.VISIBLE);
        int[] status = {-1};
        LiveCallApi.getApplyCount("lv2", new ChatManager.UserInfoCallback<LiveCountBean>() {
            @Override
            public void success(LiveCountBean bean) {
                status[0] = bean.getApplyStatus();
            }

            @Override
            public void fail(String error) {
                throw new AssertionError(error);
            }
        });
        Backend.await(() -> status[0] != -1);
        assertEquals(3, status[0]);
    }
}
