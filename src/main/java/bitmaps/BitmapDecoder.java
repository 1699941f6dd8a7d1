package bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Base of the bitmap decoders in this package: each decodes its kind of source (bytes, file path)
 * with the given options; null when the source cannot be decoded.
 */
public abstract class BitmapDecoder<T> {
    public abstract Bitmap decode(T data, BitmapFactory.Options ops);
}
