/* Stand-in for AndroidPdfViewer's PagePart (com.github.barteksc:android-pdf-viewer, not served): one rendered piece
 * of a page. The stand-in renders whole pages, so each part is a page; cacheOrder is its place in the cache. */
package com.github.barteksc.pdfviewer.model;

import android.graphics.Bitmap;

public class PagePart {

    private final int page;
    private final Bitmap renderedBitmap;
    private final int cacheOrder;

    public PagePart(int page, Bitmap renderedBitmap, int cacheOrder) {
        this.page = page;
        this.renderedBitmap = renderedBitmap;
        this.cacheOrder = cacheOrder;
    }

    public int getPage() {
        return page;
    }

    public Bitmap getRenderedBitmap() {
        return renderedBitmap;
    }

    public int getCacheOrder() {
        return cacheOrder;
    }
}
