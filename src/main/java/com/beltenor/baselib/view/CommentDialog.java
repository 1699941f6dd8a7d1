/*
 * A non-cancelable prompt asking the user to rate a finished service. The caller sets a
 * CallAlertBean before showing; onCreateView inflates dia_comment on a titleless, transparent
 * window and fills avatar, name and start time from the bean when one is set. The confirm button
 * dismisses and, with a bean, routes to the service comment page carrying it; the close button
 * only dismisses. The static shouldShow flag, shared by all instances, can suppress every show
 * call.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.beltenor.baselib.model.bean.CallAlertBean;

/**
 * 服务评价提示对话框
 */
public class CommentDialog extends BaseAlertDialog implements View.OnClickListener {

    private CallAlertBean alertBean;


    /**
     * Read in onCreateView and onClick, so set it before show for the avatar, name and time to be
     * filled.
     */
    public void setAlertBean(CallAlertBean alertBean) {
        this.alertBean = alertBean;
    }

    public CommentDialog() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Static, so turning it off blocks every CommentDialog at once until it is set back.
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
            // Navigation needs a bean because the target page receives it as the alertBean object.
            if (alertBean != null)
                ARouter.getInstance().build("/xzjy/service_comment").withObject("alertBean", alertBean).navigation();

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
        // ColorDrawable(0) is transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View v = inflater.inflate(R.layout.dia_comment, null);
        v.findViewById(R.id.iv_close).setOnClickListener(this);
        v.findViewById(R.id.btn_comment_ok).setOnClickListener(this);

        ImageView avatar = v.findViewById(R.id.iv_avatar);
        TextView name = v.findViewById(R.id.tv_name);
        TextView time = v.findViewById(R.id.tv_time);
        // Without a bean the layout's own contents stay; an exception while binding is printed and
        // the view is still returned.
        if (alertBean != null) {
            try {
                Glide.with(getHostActivity()).load(alertBean.getCoachImage()).placeholder(R.drawable.ic_info_default_avatar).into(avatar);
                name.setText(alertBean.getCoachName());
                time.setText(alertBean.getStartTime());

            } catch (Exception e) {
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
