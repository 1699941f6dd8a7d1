/*
 * Shows a notice dialog with one button and text built from a camp bean; back and outside touches
 * cannot close it. The bean is set before showing, and onActivityCreated fills the text once
 * onCreateView has found the text view. The button passes the bean to the listener and dismisses
 * the dialog.
 */
package com.beltenor.xzccparent.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CampListBean;
import com.beltenor.xzccparent.view.BaseDialogFragment;

import constants.AppTypeCode;
import app.util.DensityUtil2;

public class OpenCampDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface OpenCampListener {
         void onConfirm(CampListBean campBean);
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    private OpenCampListener listener;
    private TextView contentText;
    private CampListBean campBean;

    public void setListener(OpenCampListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before the dialog is shown, since the text is built from it only in
     * onActivityCreated.
     */
    public void setCampBean(CampListBean campBean) {
        this.campBean = campBean;
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // contentText is already assigned here because onCreateView runs before onActivityCreated;
        // a null bean leaves the layout's default text.
        if (campBean != null) {
            // When the app type code matches, the message quotes the stage name; otherwise it uses
            // a fixed course name.
            if (BaseApp.loadClassType() == AppTypeCode.getCode()) {
                contentText.setText("尊敬的" + campBean.getUserName() + "学员，您参加的“" + campBean.getStageName() + "”即将开营，请前往查看开营通知书。");
            } else {
                contentText.setText("尊敬的" + campBean.getUserName() + "学员，您参加的“学习力建构”即将开营，请前往查看开营通知书。");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // The listener is called only when both it and the bean exist, but the dialog
                // dismisses either way.
                if (listener != null && campBean != null) {
                    listener.onConfirm(campBean);
                }
                dismiss();
            break;
        }
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so only the button closes the dialog.
        setCancelable(false);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.dialog_open_camp, null);
        contentText = view.findViewById(R.id.tv_open_camp_content);
        view.findViewById(R.id.btn_update).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params =  window.getAttributes();
        // For example, a 720 px wide screen gives a 576 px wide dialog.
        params.width = (int) (DensityUtil2.getScreenWidth(getContext()) *0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度wrap_content
        window.setAttributes(params);
    }
}
