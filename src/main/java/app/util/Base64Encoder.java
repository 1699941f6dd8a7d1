package app.util;

import android.util.Base64;

/* Stand-in for the app's Base64Encoder (absent from the checkout): standard Base64 on one line,
 * used for image and voice contents sent in request bodies. */
public class Base64Encoder {

    private static final Base64Encoder INSTANCE = new Base64Encoder();

    public static Base64Encoder getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
