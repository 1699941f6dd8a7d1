/*
 * A non-cancelable prompt asking whether a consultation was satisfactory, reusing the dia_comment
 * layout with a new title and button background. The caller sets a CallAlertBean before showing,
 * and onCreateView binds avatar, name and a reformatted start time from it. The confirm button
 * dismisses and, when a bean is set, opens the case history route with the bean's call id as
 * route_data; the close button only dismisses. Its static shouldShow flag is separate from
 * CommentDialog's and gates every show of this class.
 */
package com.beltenor.baselib.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;
import base.lib.core.util.DateFormatter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.beltenor.baselib.model.bean.CallAlertBean;

/**
 * 咨询满意度提示对话框
 */
public class IndividualCommentDialog extends BaseAlertDialog implements View.OnClickListener {

    private CallAlertBean alertBean;

    public void setAlertBean(CallAlertBean alertBean) {
        this.alertBean = alertBean;
    }


    public IndividualCommentDialog() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Static and separate from CommentDialog.shouldShow, so each kind of prompt can be suppressed
     * on its own.
     */
    public static boolean shouldShow = true;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.btn_comment_ok) {
            dismiss();
            if (alertBean != null) {
                // Only the call id string is passed to the target page, not the whole bean.
                ARouter.getInstance().build("/xzjy/contract_case_history").withString("route_data", alertBean.getCallId()).navigation();
            }

        } else if (vid == R.id.iv_close) {// CANCEL
            dismiss();
        }


    }

    /**
     * Runs after showCancelable has applied its flag, so the setCancelable(false) below wins and
     * back press or an outside touch never closes this dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认不可取消
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.dia_comment, null);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        Button btn_ok = v.findViewById(R.id.btn_comment_ok);
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText("你对本次咨询是否满意？");
        // Only the button's look changes; setOnClickListener below keeps it clickable.
        btn_ok.setBackgroundResource(R.drawable.shape_send_bg_disable);
        btn_ok.setOnClickListener(this);
        ImageView avatar = v.findViewById(R.id.iv_avatar);
        TextView name = v.findViewById(R.id.tv_name);
        TextView time = v.findViewById(R.id.tv_time);
        if (alertBean != null) {
            try {
                Glide.with(getHostActivity()).load(alertBean.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).into(avatar);
                name.setText(alertBean.getCoachName());
                // Reformats the start time from the yyyy-MM-dd HH:mm:ss pattern into a Chinese
                // year-month-day form with an AM/PM marker and a 12-hour clock.
                time.setText(DateFormatter.formatDate(alertBean.getStartTime(), "yyyy-MM-dd HH:mm:ss",
                        "yyyy年MM月dd日 a hh:mm"));

            } catch (Exception e) {
                // Binding errors are only printed; the view is returned with whatever fields were
                // set before the failure.
                e.printStackTrace();
            }
        }


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // While shouldShow is false the call returns without adding the fragment.
        if (shouldShow)
            super.show(manager, tag);
    }


}
