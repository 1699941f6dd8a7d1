/* Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served by any registry): the
 * document is copied to a cache file and its pages are drawn by Apache PDFBox (android.graphics.pdf.PdfRenderer draws
 * no pages under Robolectric), at the view's width, into a vertical scrolling column. Double tap toggles 2x zoom.
 * Errors and the first rendering are reported on the main thread. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.model.PagePart;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends RelativeLayout {

    private final ScrollView scrollView;
    private final LinearLayout pages;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PagePart> pageParts = new ArrayList<>();
    private boolean swipeEnabled = true;
    private boolean doubletapEnabled = true;
    private boolean zoomed;
    private boolean recycled;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return swipeEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return swipeEnabled && super.onTouchEvent(ev);
            }
        };
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only a double tap is handled here; no pinch gesture is detected, unlike the library's
        // view, which also zooms with two fingers.
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled) {
                    return false;
                }
                zoomed = !zoomed;
                pages.setPivotX(e.getX());
                pages.setPivotY(e.getY() + scrollView.getScrollY());
                pages.setScaleX(zoomed ? 2f : 1f);
                pages.setScaleY(zoomed ? 2f : 1f);
                return true;
            }
        });
        scrollView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The rendered pages, one part per page. */
    public List<PagePart> getPageParts() {
        return new ArrayList<>(pageParts);
    }

    public void recycle() {
        recycled = true;
        pages.removeAllViews();
        for (PagePart part : pageParts) {
            part.getRenderedBitmap().recycle();
        }
        pageParts.clear();
    }

    private void load(Configurator configurator) {
        swipeEnabled = configurator.enableSwipe;
        doubletapEnabled = configurator.enableDoubletap;
        recycled = false;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Every page is rendered before any is shown, and onInitiallyRendered fires only then,
        // whereas the library draws the visible parts first and fills in the rest while scrolling.
        new Thread(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            try {
                File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                try (InputStream in = configurator.stream; OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                try (PDDocument document = Loader.loadPDF(file)) {
                    PDFRenderer renderer = new PDFRenderer(document);
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        BufferedImage page = renderer.renderImage(i, width / document.getPage(i).getCropBox().getWidth());
                        int[] pixels = page.getRGB(0, 0, page.getWidth(), page.getHeight(), null, 0, page.getWidth());
                        bitmaps.add(Bitmap.createBitmap(pixels, page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
                    }
                } finally {
                    file.delete();
                }
                mainHandler.post(() -> show(bitmaps, configurator));
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (configurator.onErrorListener != null) {
                        configurator.onErrorListener.onError(e);
                    }
                });
            }
        }).start();
    }

    private void show(List<Bitmap> bitmaps, Configurator configurator) {
        if (recycled) {
            return;
        }
        pages.removeAllViews();
        pageParts.clear();
        for (int i = 0; i < bitmaps.size(); i++) {
            ImageView pageView = new ImageView(getContext());
            pageView.setAdjustViewBounds(true);
            pageView.setImageBitmap(bitmaps.get(i));
            pages.addView(pageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pageParts.add(new PagePart(i, bitmaps.get(i), i));
        }
        if (configurator.onRenderListener != null) {
            configurator.onRenderListener.onInitiallyRendered(bitmaps.size());
        }
    }

    public class Configurator {

        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean enableDoubletap = true;
        private OnErrorListener onErrorListener;
        private OnRenderListener onRenderListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
