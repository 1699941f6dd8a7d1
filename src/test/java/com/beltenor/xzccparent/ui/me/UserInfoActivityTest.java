/*
 * Robolectric test of the profile screen that UserInfoActivity shows and of its link to the
 * password change. openProfile logs in through the Backend rule, builds the activity and waits
 * until the phone field has text, because the profile data arrives after setup returns. The test
 * then reads name, phone and sex from their views, taps the change-password entry and inspects the
 * intent this records. openProfile is static and takes the rule as a parameter, so code outside an
 * instance of this class can call it.
 */
package com.beltenor.xzccparent.ui.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;

/** E2: the profile (the Me tab's card opens it with a plain intent) and the password change it leads to. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * JUnit applies this rule around each test, and login and the awaits go through it.
     */
    @Rule
    public Backend backend = new Backend();

    /** Opens the profile as the Me tab's avatar does (a plain intent), once loaded. */
    static UserInfoActivity openProfile(Backend backend) throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView phone = profile.findViewById(R.id.tv_user_phone);
        // Checking right after setup would see an empty phone field, so wait for the loaded text.
        Backend.await(() -> phone.getText().length() > 0);
        return profile;
    }

    @Test
    public void showsTheProfileAndOpensThePasswordChangeWithThePhone() throws Exception {
        UserInfoActivity profile = openProfile(backend);
        assertEquals("王小明家长", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("13800000001", ((TextView) profile.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("男", ((TextView) profile.findViewById(R.id.tv_user_info_sex)).getText().toString());
        profile.findViewById(R.id.tv_change_pwd).performClick();
        // getNextStartedActivity removes the recorded intent from the shadow's queue, so a second
        // call would not return it again.
        Intent change = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), change.getComponent().getClassName());
        // The phone shown on the profile is passed on as the "phone" extra.
        assertEquals("13800000001", change.getStringExtra("phone"));
    }
}
