/* Stand-in for AndroidX ExifInterface (androidx.exifinterface, served only from Google's repository, not here):
   Glide, SubsamplingScaleImageView and PictureSelector read and write a picture's EXIF tags through it; this
   hands each call on to the platform's android.media.ExifInterface, which does the same work. */
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public ExifInterface(InputStream in) throws IOException {
        exif = new android.media.ExifInterface(in);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
