/*
 * The first test opens the profile, waits for the phone number as the sign that it loaded, follows
 * the avatar tap to the preview, and hands that screen a crop result directly through
 * onActivityResult; it then waits on the test server's user record for the new image. The second
 * test picks each of the two sources in the photo picker's popup and checks, through the content
 * resolver's shadow, that neither inserts into the external image table.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.Manifest;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.me.UserInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import testsupport.Backend;

/** E2: changing the avatar - the profile's avatar opens the preview; a cropped picture is uploaded as the new avatar. */
@RunWith(RobolectricTestRunner.class)
public class PicPreviewActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aCroppedPictureBecomesTheAvatarOnTheServer() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TextView phone = profile.findViewById(R.id.tv_user_phone);
        Backend.await(() -> phone.getText().length() > 0);
        profile.findViewById(R.id.iv_user_avator).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, intent).setup().get();

        // createTempFile already makes an empty file, so the copy needs REPLACE_EXISTING or it
        // throws FileAlreadyExistsException.
        File picture = File.createTempFile("crop", ".png");
        Files.copy(java.nio.file.Path.of("stubs/server/media/parent.png"), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // the crop screen's answer (request 2 of ImagePicker.cropImage)
        preview.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload runs in the background, so the server record is polled until its image is
        // set.
        Backend.await(() -> !backend.server.data.user("10001").userImage.isEmpty());
        assertTrue(backend.server.data.user("10001").userImage.contains("avatar-10001"));
    }

    @Test
    public void theAlbumAndTheCameraLeaveNoEmptyPictureInTheGallery() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class).setup().get();
        // Rows 0 and 1 of the popup are the two sources; each must start another activity.
        for (int source = 0; source < 2; source++) {
            preview.openPhotoPicker();
            ListView sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_select_list);
            sources.performItemClick(sources.getChildAt(source), source, source);
            // getNextStartedActivity removes the intent it returns, so the next round checks only
            // its own start.
            assertNotNull(shadowOf(preview).getNextStartedActivity());
        }
        // only a crop writes into a gallery row
        assertEquals(0, shadowOf(preview.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())).count());
    }
}
