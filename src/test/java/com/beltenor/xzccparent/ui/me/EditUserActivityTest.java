/*
 * Exercises profile editing: edit(row) logs in, opens the profile, waits for it to load, taps one
 * of its rows and builds the editor from the intent that tap started. Tests then type or pick a
 * value, press the toolbar save button, and compare the server's user record and the profile text.
 * The profile is kept in a field so a test can look at it after the editor closes.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** E3: editing a profile field from the profile; the server keeps it and the profile shows it. */
@RunWith(RobolectricTestRunner.class)
public class EditUserActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by edit and left open, so the saved name can be awaited on it.
     */
    private UserInfoActivity profile;

    private EditUserActivity edit(int row) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView phone = profile.findViewById(R.id.tv_user_phone);
        // A filled phone line marks the profile's data as loaded before any row is tapped.
        Backend.await(() -> phone.getText().length() > 0);
        profile.findViewById(row).performClick();
        // The editor is built from the intent the row started, so it receives whatever extras the
        // profile put in.
        Intent intent = shadowOf(profile).getNextStartedActivity();
        return Robolectric.buildActivity(EditUserActivity.class, intent).setup().get();
    }

    @Test
    public void aNewNameIsSavedAndShownOnTheProfile() throws Exception {
        EditUserActivity edit = edit(R.id.tv_user_info_name);
        // The editor opens prefilled with the current name.
        assertEquals("王小明家长", ((EditText) edit.findViewById(R.id.et_edit_user_input)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_edit_user_input)).setText("小明爸");
        edit.findViewById(R.id.tv_toolbar_right).performClick();
        Backend.await(edit::isFinishing);
        // The server record is checked first; the profile text is then awaited because it
        // refreshes later.
        assertEquals("小明爸", backend.server.data.user("10001").name);
        TextView name = profile.findViewById(R.id.tv_user_name);
        Backend.await(() -> "小明爸".contentEquals(name.getText()));
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        EditUserActivity edit = edit(R.id.tv_user_info_name);
        ((EditText) edit.findViewById(R.id.et_edit_user_input)).setText("");
        edit.findViewById(R.id.tv_toolbar_right).performClick();
        // An empty name never reaches the server, so idling the looper is enough before checking
        // the screen stayed open and the name is unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isFinishing());
        assertEquals("王小明家长", backend.server.data.user("10001").name);
    }

    @Test
    public void theChosenSexIsSaved() throws Exception {
        EditUserActivity edit = edit(R.id.tv_user_sex);
        RecyclerView options = edit.findViewById(R.id.tv_select);
        shadowOf(Looper.getMainLooper()).idle();
        // At least two options must be laid out before the one at index 1 is tapped.
        assertTrue(options.getChildCount() >= 2);
        options.getChildAt(1).performClick();
        edit.findViewById(R.id.tv_toolbar_right).performClick();
        Backend.await(edit::isFinishing);
        // Picking the option at index 1 is expected to store sex value 2.
        assertEquals(2, backend.server.data.user("10001").sex);
    }

    @Test
    public void aNicknameOfNineCharactersIsSavedWhole() throws Exception {
        // A nine-character name checks that the stored name is not cut short.
        EditUserActivity edit = edit(R.id.tv_user_info_name);
        ((EditText) edit.findViewById(R.id.et_edit_user_input)).setText("王小明的爸爸和妈妈");
        edit.findViewById(R.id.tv_toolbar_right).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("王小明的爸爸和妈妈", backend.server.data.user("10001").name);
    }
}
