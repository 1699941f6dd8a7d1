/*
 * Asks for consent with a title, confirm and cancel buttons, and a sentence with two bracketed
 * links. The links open the user agreement and the privacy policy in a web page through the
 * router. Clicks report to a CustomAlertDialog.AlertListener and then dismiss the dialog. The
 * listener survives recreation only when it is Parcelable: it is saved in onSaveInstanceState and
 * read back in onViewStateRestored.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.view.BaseDialogFragment;

import constants.ApiUrls;
import router.Router;
import app.util.DensityUtil2;
import util.SpanBuilder;

public class PrivacyAlertDialog extends BaseDialogFragment implements View.OnClickListener {

    private CustomAlertDialog.AlertListener listener;
    private String title;
    private String confirmText;
    private String cancelText;

    /**
     * The no-argument constructor lets the system recreate the fragment after a configuration
     * change or process death.
     */
    public PrivacyAlertDialog() {
    }

    /**
     * A listener given here is lost on recreation unless it is Parcelable.
     */
    public PrivacyAlertDialog(CustomAlertDialog.AlertListener listener) {
        super();
        this.listener = listener;
    }

    public void setListener(CustomAlertDialog.AlertListener listener) {
        this.listener = listener;
    }

    /**
     * Read in onCreateView; null or empty keeps the layout's title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_custom_alert_cancel:
                if (listener != null) {
                    listener.close();
                }
                // dismissAllowingStateLoss avoids the exception dismiss throws once state has been
                // saved.
                dismissAllowingStateLoss();
                break;
            case R.id.dialog_custom_alert_confirm:
                if (listener != null) {
                    listener.confirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_privacy_alert, null);
        TextView titleText = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.content2);
        TextView confirmView = view.findViewById(R.id.dialog_custom_alert_confirm);
        confirmView.setOnClickListener(this);
        TextView cancelView = view.findViewById(R.id.dialog_custom_alert_cancel);
        cancelView.setOnClickListener(this);
        // Empty labels keep the texts from the layout.
        if (!TextUtils.isEmpty(this.confirmText)) {
            confirmView.setText(this.confirmText);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            cancelView.setText(this.cancelText);
        }
        if (!TextUtils.isEmpty(this.title)) {
            titleText.setText(this.title);
        }

        // A transparent highlight keeps a tapped link from showing a coloured background.
        contentView.setHighlightColor(Color.TRANSPARENT);
        // Builds the sentence in order, giving each bracketed title its own span whose onClick
        // opens the matching page.
        SpanBuilder.with(contentView)
                .append("你可阅读")
                .append("《用户协议》").setColor(Color.TRANSPARENT).setClickSpan(new UserAgreementSpan("《用户协议》"))
                .append("和")
                .append("《隐私政策》").setColor(Color.TRANSPARENT).setClickSpan(new PrivacyPolicySpan("《隐私政策》"))
                .append("了解详细信息（含第三方SDK收集使用个人信息说明）。如你同意，请点击“同意”开始接受我们的服务。")
                .create();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度wrap_content
        window.setAttributes(params);
    }

    // 监听器可序列化时随状态一起保存
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Other listener types are not saved, so after recreation the buttons only dismiss the
        // dialog.
        if (listener instanceof Parcelable) {
            outState.putParcelable("listener", (Parcelable) listener);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored listener replaces any listener set before this point.
        if (savedInstanceState !=null && savedInstanceState.getParcelable("listener")!=null){
            listener = savedInstanceState.getParcelable("listener");
        }
    }

    /**
     * Clickable span for the user agreement link; it opens the agreement URL in the common web
     * page and draws in #576A94 without an underline.
     */
    public class UserAgreementSpan extends ClickableSpan {

        private String label;

        public UserAgreementSpan(String label) {
            this.label = label;
        }

        @Override
        public void onClick(View widget) {
            // Clears any background the tap may have left on the text view.
            widget.setBackgroundColor(Color.TRANSPARENT);
            WebParamBean param = new WebParamBean(ApiUrls.AGREEMENT_URL, "用户协议");
            // Passes a WebParamBean holding the agreement URL and the title 用户协议 under the key
            // route_data to the /xzjy/web_common route.
            Router.getInstance()
                    .build("/xzjy/web_common")
                    .withObject("route_data", param)
                    .navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The colour is set after the super call so it overrides the default link colour.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#576A94"));
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }

    /**
     * Same as UserAgreementSpan, but opens the privacy policy URL with the title 隐私政策.
     */
    public class PrivacyPolicySpan extends ClickableSpan {

        private String label;

        public PrivacyPolicySpan(String label) {
            this.label = label;
        }

        @Override
        public void onClick(View widget) {
            widget.setBackgroundColor(Color.TRANSPARENT);
            WebParamBean param = new WebParamBean(ApiUrls.PRIVACY_URL, "隐私政策");
            Router.getInstance()
                    .build("/xzjy/web_common")
                    .withObject("route_data", param)
                    .navigation();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#576A94"));
            //去掉下划线
            ds.setUnderlineText(false);
        }
    }


}
