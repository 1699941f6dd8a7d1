/*
 * Shows the routed document's name with a ".pdf" suffix in tv_content, or a toast instead when the
 * bean's PDF URL is empty. The buttons and progress bar are bound from the layout but not touched
 * here.
 */
package com.beltenor.xzccparent.ui.common;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.AtelierBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

public class PDFView2Activity extends BaseActivity {
    @BindView(R.id.btn_open)
    Button btn_open;

    @BindView(R.id.btn_download)
    Button btn_download;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @Autowired(name = "route_data")
    protected AtelierBean atelierBean;

    @BindView(R.id.pb_progress)
    ProgressBar pb_progress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdfview2;
    }

    @Override
    public void initData2() {
        // An empty or null URL stops setup before the name is shown; for example, name "Guide"
        // with a URL gives "Guide.pdf".
        if (TextUtils.isEmpty(atelierBean.getPdfUrl())) {
            ToastUtil.showToast(this, "pdf地址为空");
            return;
        }
        tv_content.setText(atelierBean.getName() + ".pdf");
    }


}
