/* Stand-in for BGA QRCode's ZXingView (not served by any registry): QRCodeView whose frames are decoded with the
 * served zxing core. */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Decodes each whole, uncropped preview frame with one shared MultiFormatReader, which is reset
 * after every attempt; a frame without a code gives null.
 */
public class ZXingView extends QRCodeView {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private String decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
