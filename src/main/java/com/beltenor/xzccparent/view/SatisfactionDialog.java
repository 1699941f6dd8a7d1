/*
 * Asks whether the user was satisfied with a consultation, reusing the comment dialog layout with
 * a new title and a restyled confirm button. onCreateView binds the avatar, the name and a
 * reformatted start time from alertBean when it is present. The confirm button closes the dialog
 * and opens the case history screen keyed by the call id. A static flag can block every show call.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.CallAlertBean;

import com.alibaba.android.arouter.launcher.ARouter;
import app.util.DateUtils;

/**
 * 满意度弹窗
 */
public class SatisfactionDialog extends BaseDialogFragment implements View.OnClickListener {


  /**
   * Shared by all instances; when false, show returns without adding the fragment.
   */
  public static boolean showEnabled =
      true;

  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Read in onCreateView and onClick; when null the view keeps its layout defaults and the confirm
   * button only closes the dialog.
   */
  private CallAlertBean alertBean;


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_comment_ok:
        dismiss();
        if (alertBean != null) {
          // Only the call id is passed, as a string extra under "route_data".
          ARouter.getInstance().build("/xzjy/contract_case_history")
              .withString("route_data", alertBean.getCallId()).navigation();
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
    // Not cancelable, so only the close and confirm buttons end the dialog.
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
    Button okButton = view.findViewById(R.id.btn_comment_ok);

    TextView tv_title = view.findViewById(R.id.tv_title);

    tv_title.setText("你对本次咨询是否满意？");

    // Only the background changes; the button stays clickable through the listener set next.
    okButton.setBackgroundResource(R.drawable.shape_send_bg_disable);

    okButton.setOnClickListener(this);

    // 图片和文字赋值
    ImageView mIvAvatar = view.findViewById(R.id.iv_avatar);
    TextView mTvName = view.findViewById(R.id.tv_name);
    TextView mTvTime = view.findViewById(R.id.tv_time);
    if (alertBean != null) {
      try {
        // Glide uses the host activity, which falls back to the one captured in onAttach.
        Glide.with(getHostActivity()).load(alertBean.getCoachImage())
            .placeholder(R.drawable.ic_info_default_avatar).into(mIvAvatar);
        mTvName.setText(alertBean.getCoachName());
        // Converts a 24-hour date-time string into a 12-hour form with a day-period marker; a
        // parse failure is caught below after the name has already been set.
        String time = DateUtils.reformatDate(alertBean.getStartTime(),
            "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 a hh:mm");
        mTvTime.setText(time);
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
    // Checked on every show, so clearing the flag stops new prompts from being added.
    if (showEnabled) {
      super.show(manager, tag);
    }
  }
}
