/*
 * Converts between String and byte[] using a named charset. A null input passes through as null,
 * and an unsupported charset name is rethrown as an unchecked IllegalStateException, so callers
 * need no checked-exception handling.
 */
package codec;

import java.io.UnsupportedEncodingException;

public class CharsetCodec {
    public static byte[] encode(String string, String charset) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw charsetError(charset, e);
        }
    }

    public static byte[] encodeUtf8(String string) {
        return encode(string, "UTF-8");
    }

    /**
     * The message joins the charset name with the cause's text; the cause is not attached as the
     * exception's cause.
     */
    private static IllegalStateException charsetError(String name, UnsupportedEncodingException cause) {
        return new IllegalStateException(name+": "+cause);
    }

    public static String decode(byte[] bytes, String charsetName) {
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw charsetError(charsetName, e);
        }
    }

    public static String decodeUtf8(byte[] bytes) {
        return decode(bytes, "UTF-8");
    }
}
