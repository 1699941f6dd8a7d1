/*
 * A GPS fix is faked through the shadow LocationManager before anything opens; the test then logs
 * in, opens the first workshop's detail through WorkShopDetailActivityTest.fromList, taps its
 * address, and builds the LocationActivity that tap started. The map screen fills its title later,
 * so the test waits for text before checking the title and subtitle against the workshop's place.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.workshop.WorkShopDetailActivity;
import com.beltenor.xzccparent.ui.workshop.WorkShopDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.HomeCache;

/** W5: the workshop's place on the map, opened from the detail's address. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole workshop list is laid out at once
@Config(qualifiers = "h2000dp")
public class LocationActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void workshopAddressShownOnceTheDeviceIsLocated() throws Exception {
        // Location permissions come first, so the screen may read the fix without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.22);
        here.setLongitude(121.46);
        // A Location without a time is not complete on Android; the current time keeps this fix
        // fresh.
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation stores the fix as the last known one, so it already exists when the map
        // screen asks for it.
        shadowOf(manager).simulateLocation(here);
        backend.loginAs("13800000001", "abc12345", 0);
        HomeCache.userInfo();
        WorkShopDetailActivity detail = WorkShopDetailActivityTest.fromList(0, "亲子沟通工作坊（线下）");
        detail.findViewById(R.id.tv_loc).performClick();
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView title = map.findViewById(R.id.tv_loc_title);
        Backend.await(() -> title.getText().length() > 0);
        assertEquals("静安区南京西路 1000 号 3 楼", title.getText().toString());
        assertEquals("活动期间请将手机调至静音。", ((TextView) map.findViewById(R.id.tv_loc_subtitle)).getText().toString());
    }
}
