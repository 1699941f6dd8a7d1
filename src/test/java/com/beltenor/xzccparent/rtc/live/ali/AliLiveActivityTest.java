/*
 * Robolectric tests of the Aliyun live room, opened the way the home live list opens it. open()
 * connects the chat with a fixture account, stores a profile name, grants camera and microphone,
 * and calls CallRouter.joinLive for room lv1. It then builds the activity from the started intent
 * and waits until the room number shows. The first test sends a chat line and applies for the mic
 * through the connect popup. The second denies camera and microphone after opening, taps the mic
 * button, then feeds a granted result to onRequestPermissionsResult and checks that the
 * application goes on.
 */
package com.beltenor.xzccparent.rtc.live.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.rtc.CallRouter;
import testsupport.Backend;
import testsupport.ImChat;
import util.SpUtils;

/** V1: the live room on the Aliyun engine, opened from the home live list: watch, chat, apply for the mic. */
@RunWith(RobolectricTestRunner.class)
public class AliLiveActivityTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens room lv1 the way the home live list does (CallRouter.joinLive, then the ARouter path). */
    private AliLiveActivity open() throws Exception {
        ImChat.connect(backend, "13800000003", "jg123456");
        // the profile the Me tab stores after the login; the room names the chat sender from it
        SpUtils.put(RuntimeEnvironment.getApplication(), "sp_user_info", "{\"name\":\"赵磊爸爸\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CallRouter.joinLive(RuntimeEnvironment.getApplication(), "lv1", null);
        Intent[] started = new Intent[1];
        // The intent is caught inside the lambda through a one-element array, since a lambda can
        // only capture effectively final locals. getNextStartedActivity removes the intent from
        // the queue, so it is read only once.
        Backend.await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AliLiveActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric records started intents without launching them, so the activity is built and
        // set up from the intent by hand.
        AliLiveActivity room = Robolectric.buildActivity(AliLiveActivity.class, started[0]).setup().get();
        // A non-empty room number marks that the room details have loaded.
        Backend.await(() -> ((TextView) room.findViewById(R.id.tv_room_num)).getText().length() > 0);
        return room;
    }

    @Test
    public void watchesChatsAndAppliesForTheMic() throws Exception {
        AliLiveActivity room = open();
        assertEquals("周老师", ((TextView) room.findViewById(R.id.tv_user_name)).getText().toString());

        ((EditText) room.findViewById(R.id.et_input)).setText("老师好");
        room.findViewById(R.id.btn_send).performClick();
        RecyclerView chat = room.findViewById(R.id.frv_chat_list);
        // Waits for both an adapter item and an attached child view before the first row is read.
        Backend.await(() -> chat.getAdapter().getItemCount() > 0 && chat.getChildCount() > 0);
        // A manual measure and a layout in a 1000 by 1000 px box place the rows before child 0 is
        // read.
        chat.measure(0, 0);
        chat.layout(0, 0, 1000, 1000);
        // Only the end is compared, so a sender name before the message still passes.
        assertTrue(((TextView) chat.getChildAt(0).findViewById(R.id.tv_chat_txt)).getText().toString().endsWith("老师好"));

        room.findViewById(R.id.iv_bottom_connect).performClick();
        // Flushes the main looper so the click's posted work runs before connectDialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(room.connectDialog);
        Backend.await(() -> room.connectDialog.isShowing());
        View popup = room.connectDialog.getContentView();
        popup.findViewById(R.id.btn_connect).performClick();
        // Polls until the popup's first tip line shows the expected text after the connect tap.
        Backend.await(() -> "等待主持人同意连麦".contentEquals(((TextView) popup.findViewById(R.id.tv_tip_01)).getText()));
    }

    @Test
    public void aMicApplicationTappedBeforeThePermissionsAreGrantedGoesOnOnceTheyAre() throws Exception {
        // the storage permissions are held too, so no other request is pending
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AliLiveActivity room = open();
        // Denied only after open(), so the room loads with both permissions held and only the mic
        // tap meets the denial.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        room.findViewById(R.id.iv_bottom_connect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup must not be open while the permissions are missing.
        assertTrue(room.connectDialog == null || !room.connectDialog.isShowing());

        // the parent allows both in the system's dialog
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(room).getLastRequestedPermission();
        // Granted in the shadow as well as in the result array, so both agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        room.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED, android.content.pm.PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The connect popup must open once the granted result has been delivered.
        Backend.await(() -> room.connectDialog != null && room.connectDialog.isShowing());
    }
}
