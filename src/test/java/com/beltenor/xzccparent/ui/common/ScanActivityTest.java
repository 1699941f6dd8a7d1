/*
 * Drives the scanner screen under Robolectric by handing it one synthetic camera preview frame
 * with a QR code drawn in, then checks what the decoded text leads to. A workshop code for which
 * the user applied starts the workshop rating screen. A workshop the user did not apply for brings
 * a refusal toast and starts nothing. Any other text brings a not-supported toast. Before every
 * test, the user signs in and the camera permission is granted before the screen is built.
 */
package com.beltenor.xzccparent.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.workshop.WorkShopEvaluationActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import testsupport.Backend;

/** M7: scanning a workshop's QR code signs in and opens its rating; other codes are refused. */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
    /**
     * Supplies the stub server and the sign-in used before every test.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * Built afresh by openScanner before each test, so no scan state carries between tests.
     */
    private ScanActivity scan;

    @Before
    public void openScanner() throws Exception {
        backend.loginAs("13800000001", "abc12345", 0);
        // Granted on the application before the activity is set up, so the scanner can open its
        // camera during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup().get();
    }

    /** Shows the code to the camera: one NV21 preview frame with the code drawn in its Y plane. */
    private void showCode(String text) throws Exception {
        ZXingView view = scan.findViewById(R.id.zxv_view);
        Camera camera = ReflectionHelpers.getField(view, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Leaves a 20-pixel margin on each side of the shorter preview edge; for a 640×480
        // preview, side is 440.
        int side = Math.min(size.width, size.height) - 40;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size Y plane followed by interleaved chroma at half that size, so 640×480
        // gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // The whole luminance plane starts white, so only the code's dark modules end up dark.
        Arrays.fill(frame, (byte) 255);
        // Chroma bytes set to the neutral 128 keep the frame grey, so only luminance carries the
        // code.
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // Centres the code; with 640×480 and side 440, left is 100 and top is 20.
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module becomes black luminance at row top + y and column left + x,
                    // flattened as row × width + column.
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // Calls the view's preview callback directly with the built frame, in place of the camera.
        view.onPreviewFrame(frame, camera);
    }

    @Test
    public void workshopCodeSignsInAndOpensTheRating() throws Exception {
        showCode("type=1&atelierId=w3");
        // The intent of the screen the scan led to, which must be the workshop rating.
        Intent next = Backend.started();
        assertEquals(WorkShopEvaluationActivity.class.getName(), next.getComponent().getClassName());
        // the workshop handed on is the server's after the sign-in (10: attended, not rated yet)
        assertTrue(String.valueOf(next.getExtras().get("route_data")).contains("\"userApplyStatus\":10"));
    }

    @Test
    public void aWorkshopNotAppliedForIsRefused() throws Exception {
        showCode("type=1&atelierId=w1");
        // Awaited rather than read at once, because the refusal only appears after the server has
        // answered for this workshop.
        Backend.await(() -> "你未报名本次工作坊".equals(ShadowToast.getTextOfLatestToast()));
        // A refused workshop must start no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otherCodesAreNotSupported() throws Exception {
        // A URL lacks the type and atelierId pairs, so it falls to the not-supported message.
        showCode("https://example.com/anything");
        Backend.await(() -> "当前暂不支持该类型".equals(ShadowToast.getTextOfLatestToast()));
    }
}
