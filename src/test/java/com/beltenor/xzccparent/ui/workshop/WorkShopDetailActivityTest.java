/*
 * Reaches a workshop's detail from the list: fromList opens the list by its ARouter path, selects
 * a tab, waits for and taps the named row, then builds the detail from the started intent. It
 * waits for the applicant count before returning. applyAfterNotice taps the apply button and
 * agrees in the notice popup once its button becomes enabled. The tests check that applying
 * without the required image is refused, that two quick taps on one image's delete remove only one
 * image, and that a detail started with no workshop closes. fromList is public and static, so the
 * form test reaches the same detail through it.
 */
package com.beltenor.xzccparent.ui.workshop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltenor.xzccparent.R;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import testsupport.Backend;
import testsupport.HomeCache;
import testsupport.Views;

/** W2: a workshop's detail, opened from the list: applying with an image, cancelling an application. */
@RunWith(RobolectricTestRunner.class)
// a long screen, so the whole workshop list is laid out at once
@Config(qualifiers = "h2000dp")
public class WorkShopDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void login() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        HomeCache.userInfo();
    }

    /** Opens the workshop list, picks the tab and taps the named workshop: its detail, loaded. */
    public static WorkShopDetailActivity fromList(int tab, String name) {
        ARouter.getInstance().build("/xzjy/workshop_list").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WorkShopListActivity list = Robolectric.buildActivity(WorkShopListActivity.class, intent).setup().get();
        ((TabLayout) list.findViewById(R.id.tb_tab)).getTabAt(tab).select();
        Backend.await(() -> Views.shows(list, name));
        Views.tapRow(list, name);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WorkShopDetailActivity detail = Robolectric.buildActivity(WorkShopDetailActivity.class, next).setup().get();
        Backend.await(() -> Views.shows(detail, "人已报名"));
        return detail;
    }

    /** Taps 立即报名 and, once the notice's countdown is over, agrees. */
    private static void applyAfterNotice(WorkShopDetailActivity detail) {
        detail.findViewById(R.id.tv_sign).performClick();
        // The notice is a PopupWindow, not a dialog, so it is reached as the application's latest
        // popup.
        View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView agree = notice.findViewById(R.id.tv_ok);
        // The agree button stays disabled during the notice's countdown; polling isEnabled waits
        // that out.
        Backend.await(agree::isEnabled);
        agree.performClick();
    }


    @Test
    public void applyWithoutTheRequiredImageIsRefused() {
        WorkShopDetailActivity detail = fromList(0, "亲子沟通工作坊（线下）");
        applyAfterNotice(detail);
        Backend.await(() -> "请上传报名资料".equals(ShadowToast.getTextOfLatestToast()));
        // The button still reading 立即报名 shows that no application was made.
        assertEquals("立即报名", ((TextView) detail.findViewById(R.id.tv_sign)).getText().toString());
    }


    @Test
    public void aSecondTapOnAnImagesDeleteDuringItsRemovalIsIgnored() {
        WorkShopDetailActivity detail = fromList(0, "亲子沟通工作坊（线下）");
        // two images come back from the picker
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Two entries, so that after one deletion exactly one must remain.
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            picked.add(media);
        }
        // The adapter is a field of the activity named imageAdapter, read by reflection and filled
        // directly, without going through the picker.
        WorkShopImageAdapter images = org.robolectric.util.ReflectionHelpers.getField(detail, "imageAdapter");
        images.setMediaList(picked);
        RecyclerView grid = detail.findViewById(R.id.imgInfoList);
        // measure(0, 0) uses UNSPECIFIED specs, and the hand layout to 1000 by 1000 creates the
        // child views for both images without waiting for a layout pass.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);

        // Both clicks hit the same row's delete view back to back; a count of one means the second
        // was ignored rather than removing the other image.
        View delete = grid.getChildAt(0).findViewById(R.id.iv_delete);
        delete.performClick();
        delete.performClick();
        assertEquals(1, images.getLocalMedia().size());
    }

    @Test
    public void missingWorkshopClosesTheScreen() {
        // Built with no intent, so there is no workshop to load.
        WorkShopDetailActivity detail = Robolectric.buildActivity(WorkShopDetailActivity.class).setup().get();
        assertEquals("初始数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals(true, detail.isFinishing());
    }
}
