/* Stand-in for AndroidPdfViewer's util.Util (com.github.barteksc:android-pdf-viewer, not served). */
package com.github.barteksc.pdfviewer.util;

import android.content.Context;

public class Util {

    /** dp to whole pixels. */
    public static int getDP(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
