/*
 * Shows a non-cancelable rating prompt for a finished session. The caller supplies the alert data
 * through setAlertBean before showing, and onCreateView fills the avatar, name and start time from
 * it. The confirm button closes the dialog and opens the comment screen with that same data
 * object. A static flag can suppress every show call for all instances.
 */
package com.beltenor.xzccparent.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CallAlertBean;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 评价弹窗
 */
public class CommentDialog extends BaseDialogFragment implements View.OnClickListener {


  /**
   * Shared by all instances; when false, show returns without adding the fragment.
   */
  public static boolean showEnabled =
      true;

  private Handler handler = new Handler(Looper.getMainLooper());
  private CallAlertBean alertBean;

  /**
   * Must be called before the view is created, since onCreateView reads it only once.
   */
  public void setAlertBean(CallAlertBean alertBean) {
    this.alertBean = alertBean;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_comment_ok:
        dismiss();
        // Without alert data the confirm button only closes the dialog.
        if (alertBean != null) {
          ARouter.getInstance().build("/xzjy/service_comment")
              .withObject("alertBean", alertBean).navigation();
        }

        break;
      case R.id.iv_close:
        dismiss();
        break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Back presses and outside taps do not close it; only the two buttons do.
    setCancelable(false);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The title feature is requested before content is added, and the transparent background lets
    // the layout's own shape show.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

    View view = inflater.inflate(R.layout.dia_comment, null);
    view.findViewById(R.id.iv_close).setOnClickListener(this);
    view.findViewById(R.id.btn_comment_ok).setOnClickListener(this);
    // 图片和文字赋值
    ImageView mIvAvatar = view.findViewById(R.id.iv_avatar);
    TextView mTvName = view.findViewById(R.id.tv_name);
    TextView mTvTime = view.findViewById(R.id.tv_time);
    if (alertBean != null) {
      // Any exception while binding is printed and swallowed, leaving layout defaults for fields
      // not yet set.
      try {
        // Glide uses the host activity, which falls back to the one captured in onAttach; the
        // placeholder shows until the image loads.
        Glide.with(getHostActivity()).load(alertBean.getCoachImage())
            .placeholder(R.drawable.ic_info_default_avatar).into(mIvAvatar);
        mTvName.setText(alertBean.getCoachName());
        mTvTime.setText(alertBean.getStartTime());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);

  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Checked on every show, so clearing the flag blocks new prompts without touching ones already
    // on screen.
    if (showEnabled) {
      super.show(manager, tag);
    }
  }
}
