/* Stand-in for AndroidPdfViewer's OnRenderListener (com.github.barteksc:android-pdf-viewer, not served). */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
