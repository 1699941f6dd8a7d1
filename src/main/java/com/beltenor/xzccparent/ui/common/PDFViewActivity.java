/*
 * Downloads a PDF from the routed bean's URL and shows it in a PDFView. initData2 adds a toolbar
 * share action, shows the loading indicators and starts an OkHttp GET, whose body stream
 * onResponse feeds to the viewer. The indicators are dismissed on a network error, a render error
 * or the first render. The screenshot button saves the currently rendered page parts as PNG files.
 */
package com.beltenor.xzccparent.ui.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.barteksc.pdfviewer.PDFView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.io.File;
import java.io.InputStream;

import app.util.AppLog;
import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.model.PagePart;
import app.config.PathConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

@Route(path = "/xzjy/common_pdf_view")
public class PDFViewActivity extends BaseActivity {
    @BindView(R.id.pdfv_view)
    PDFView pdfv_view;

    @Autowired(name = "route_data")
    protected AtelierBean atelierBean;
    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;
    @BindView(R.id.iv_screen_shot)
    ImageView iv_screen_shot;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfview;
    }


    /**
     * Writes one PNG per rendered page part into PathConfig.IMAGE_DIR, named by its cache order,
     * so order 3 becomes "3.png". Each part's save result gets its own toast; parts sharing an
     * order write the same file name, and with nothing rendered nothing is saved.
     */
    @OnClick({R.id.iv_screen_shot})
    protected void clickEvent(View view) {
        if (view.getId() == R.id.iv_screen_shot) {
            for (PagePart part : pdfv_view.getPageParts()) {
                BitmapUtil.saveBitmapToFile(this, part.getRenderedBitmap(), PathConfig.IMAGE_DIR, part.getCacheOrder() + ".png", new BitmapUtil.SaveCallback<File>() {
                    @Override
                    public void success(File file) {
                        ToastUtil.showToast(getSelf(), "生成图片成功");
                    }

                    @Override
                    public void fail(String message) {
                        ToastUtil.showToast(getSelf(), "生成图片失败");
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the viewer's rendering resources when the activity ends; the null check skips
        // this if the field is no longer set.
        if (pdfv_view != null) {
            pdfv_view.recycle();
        }
    }


    @Override
    public void initData2() {
        // An empty or null URL stops here with a toast, before the share icon, loading indicators
        // or request are set up.
        if (TextUtils.isEmpty(atelierBean.getPdfUrl())) {
            ToastUtil.showToast(this, "pdf地址为空");
            return;
        }
        toolBar.setMoreIcon(R.drawable.im_group_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the PDF URL itself, not the downloaded file.
                DensityUtil.shareUrl(getSelf(), atelierBean.getPdfUrl());
            }
        });
        showLoading();
        OkHttpUtils.get().url(atelierBean.getPdfUrl()).build().execute(new Callback<InputStream>() {
            @Override
            public void onBefore(Request request, int id) {
                pb_progress.setVisibility(View.VISIBLE);
                super.onBefore(request, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.info("onError " + e.getMessage());
                dismissLoading();
                pb_progress.setVisibility(View.GONE);
                // A network failure hides both indicators and is the only failure shown to the
                // user as a toast.
                ToastUtil.showToast(getSelf(), "pdf加载失败");
            }


            @Override
            public void onResponse(InputStream inputStream, int id) {
                // The stream goes to the viewer with swipe and double-tap enabled. Render errors
                // only log and hide the indicators; a successful first render is handled by
                // renderListener.
                pdfv_view.fromStream(inputStream).enableSwipe(true).enableDoubletap(true).onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        AppLog.info("onError " + t.toString());
                        dismissLoading();
                        pb_progress.setVisibility(View.GONE);
                    }
                }).onRender(renderListener).load();
            }

            @Override
            public InputStream parseNetworkResponse(Response response, int id) throws Exception {
                // The body stream is returned unread, so the viewer consumes it directly from the
                // response.
                return response.body().byteStream();
            }

        });


    }

    /**
     * Initialized with the instance, before initData2 runs, so it is already set when load()
     * attaches it; only the first render is handled.
     */
    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {

            AppLog.info("onInitiallyRendered");
            dismissLoading();
            pb_progress.setVisibility(View.GONE);
        }

    };


}
