/*
 * Shows a full-width popup at the bottom of an activity window, laid out for a given action type.
 * The layout has two avatar views, a loading image, two tip lines and a connect or cancel button.
 * Callers open it with show, showWithListener or display, and change it later with
 * updateWaitCount, reset or setConnectBean. Every state change goes through updateState, which
 * stores the action and count and finds the views through a holder kept as the content view's tag.
 * Buttons report the stored action to a ConnectListener, and dismissing the popup sets the
 * activity window's alpha back to 1.
 */
package com.beltenor.xzccparent.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.live.LiveConnectBean;
import com.beltenor.xzccparent.model.live.UserAction;
import com.beltenor.xzccparent.view.MultiView;

public class ConnectMikePopup extends PopupWindow {

    private Context context;
    private View contentView;
    private Activity activity;
    private LiveConnectBean connectBean;

    /**
     * Starts as INVITE, which has no branch in updateState, so the views keep their inflated look
     * until another action type is applied.
     */
    private int userAction = UserAction.INVITE.getType();
    /**
     * Count shown in the second tip line; only the REQUEST layout reads it.
     */
    private int waitCount = 0;

    /**
     * Receives button clicks and is also set by setListener and showWithListener. When it is null,
     * connect does nothing and cancel still dismisses.
     */
    public ConnectListener listener;

    /**
     * The activity is the inflation context, the window whose alpha is restored on dismiss, and
     * the decor view the popup is shown on.
     */
    public ConnectMikePopup(Activity context) {
        super(context);
        this.activity = context;
        this.context = context;
        init(context);
    }

    /**
     * Content must be inflated first, because initPopupWindow hands contentView to setContentView.
     */
    private void init(Activity activity) {
        initContent(activity);
        initPopupWindow();
    }

    private void prepare() {

    }

    private void initPopupWindow() {
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with a non-null background lets the back key and touches outside the
        // popup dismiss it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popWindowSelectorSex);
        this.setBackgroundDrawable(new BitmapDrawable());

        // Runs on every dismissal and undoes any dimming applied to the activity window.
        this.setOnDismissListener(this::restoreWindowAlpha);
    }

    /**
     * Holds the inflated child views; it is stored as the content view's tag so updateState and
     * setConnectBean can reach them without searching again.
     */
    private class ConnectViewHolder {
        MultiView user1View;
        MultiView user2View;
        ImageView loadingView;
        TextView tipOneView;
        TextView tipTwoView;
        Button connectButton;
        Button cancelButton;
    }

    /**
     * 填入布局中数据
     * @param activity
     */
    private void initContent(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the width and height set in initPopupWindow govern the
        // popup's size.
        contentView = inflater.inflate(R.layout.pop_connect_mike, null, false);

        ConnectViewHolder viewHolder = new ConnectViewHolder();
        viewHolder.user1View = contentView.findViewById(R.id.mv_user1);
        viewHolder.user2View = contentView.findViewById(R.id.mv_user2);
        viewHolder.loadingView = contentView.findViewById(R.id.iv_connect_loading);
        viewHolder.tipOneView = contentView.findViewById(R.id.tv_tip_01);
        viewHolder.tipTwoView = contentView.findViewById(R.id.tv_tip_02);
        viewHolder.connectButton = contentView.findViewById(R.id.btn_connect);
        viewHolder.cancelButton = contentView.findViewById(R.id.btn_cancel);
        // Image load errors are caught and printed, so a failed avatar load cannot stop the popup
        // from being built.
        try {
            if (connectBean != null) {
                Glide.with(BaseApp.getContext())
                        .load(connectBean.getRqUserImg())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(viewHolder.user1View);
                Glide.with(BaseApp.getContext())
                        .load(connectBean.getOpUserImg())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(viewHolder.user2View);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The tag must be set before updateState, which returns early when it finds no holder.
        contentView.setTag(viewHolder);
        updateState(userAction, 0);

        viewHolder.connectButton.setOnClickListener(this::onConnectClick);
        viewHolder.cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void restoreWindowAlpha() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    activity.getWindow().setAttributes(lp);

    }

    /**
     * Passes the current action type to connect and leaves the popup open.
     */
    private void onConnectClick(View view) {
        if (listener != null) {
            listener.connect(userAction);
        }
    }

    /**
     * Passes the current action type to onConfirm, then dismisses even when no listener is set.
     */
    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onConfirm(userAction);
        }
        dismiss();
    }

    /**
     * Both values are stored before the holder check, so they change even when no view can be
     * updated. A type matching none of the three branches leaves every view as it was.
     */
    private void updateState(int userAction, int waitCount) {
        this.userAction = userAction;
        this.waitCount = waitCount;

        ConnectViewHolder viewHolder = (ConnectViewHolder)contentView.getTag();
        if (viewHolder == null) { return; }

        if (this.userAction == UserAction.REQUEST.getType()) {
            viewHolder.user1View.setVisibility(View.VISIBLE);
            viewHolder.user2View.setVisibility(View.GONE);
            viewHolder.loadingView.setVisibility(View.GONE);
            viewHolder.tipOneView.setText("快来与主持人连麦互动吧");
            // For example, waitCount 3 shows "3人等待", while 0 or a negative count shows "暂无人申请".
            viewHolder.tipTwoView.setText(waitCount > 0 ? waitCount + "人等待" : "暂无人申请");
            viewHolder.tipTwoView.setVisibility(View.VISIBLE);
            Drawable d = activity.getResources().getDrawable(R.drawable.pop_connect_mike_p);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its intrinsic size first.
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
            viewHolder.tipTwoView.setCompoundDrawables(d,null,null,null);

            viewHolder.connectButton.setVisibility(View.VISIBLE);
            viewHolder.connectButton.setText("申请连麦");
            viewHolder.cancelButton.setVisibility(View.GONE);

        } else if (this.userAction == UserAction.CONNECTING.getType()) {
            // CONNECTING shows both avatars and an animated loading image loaded by Glide. It
            // keeps the second tip's space with INVISIBLE and offers only the cancel button.
            viewHolder.user1View.setVisibility(View.VISIBLE);
            viewHolder.user2View.setVisibility(View.VISIBLE);
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            Glide.with(BaseApp.getContext())
                    .load(R.drawable.connect_loading)
                    .into(viewHolder.loadingView);
            viewHolder.tipOneView.setText("等待主持人同意连麦");
            viewHolder.tipTwoView.setVisibility(View.INVISIBLE);
            Drawable d = activity.getResources().getDrawable(R.drawable.pop_connect_mike_p_2);
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
            viewHolder.tipTwoView.setCompoundDrawables(d,null,null,null);

            viewHolder.connectButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText("取消连麦");

        } else if (this.userAction == UserAction.WAIT.getType()) {
            // WAIT uses the CONNECTING layout with a different first tip, and hides the second tip
            // with GONE so it takes no space.
            viewHolder.user1View.setVisibility(View.VISIBLE);
            viewHolder.user2View.setVisibility(View.VISIBLE);
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            Glide.with(BaseApp.getContext())
                    .load(R.drawable.connect_loading)
                    .into(viewHolder.loadingView);
            viewHolder.tipOneView.setText("主持人已同意，正在排队上麦");
            viewHolder.tipTwoView.setText(waitCount + "人等待");
            viewHolder.tipTwoView.setVisibility(View.GONE);
            Drawable d = activity.getResources().getDrawable(R.drawable.pop_connect_mike_p_2);
            d.setBounds(0,0,d.getIntrinsicWidth(),d.getIntrinsicHeight());
            viewHolder.tipTwoView.setCompoundDrawables(d,null,null,null);

            viewHolder.connectButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText("取消连麦");
        }
    }

    /**
     * Refreshes the layout for a new action and count without showing or hiding the popup.
     */
    public void updateWaitCount(int userAction, int waitCount) {
        updateState(userAction, waitCount);
    }

    /** Back to the action and count the popup starts with, once the user is off the mic. */
    public void reset() {
        // INVITE matches no branch in updateState, so only the stored action and count are reset;
        // the views keep the last layout applied.
        updateState(UserAction.INVITE.getType(), 0);
    }

    public LiveConnectBean getConnectBean() {
        return connectBean;
    }

    @Override
    public void dismiss() {
        // The dismiss listener set in initPopupWindow still runs and restores the window alpha.
        super.dismiss();
    }

    /*************** 回调监听 **************/

    public void onReady() {

    }

    /*************** 外部调用 **************/

    public void setListener(ConnectListener listener) {
        this.listener = listener;
    }

    /**
     * 参数满足展示条件之后再进行展示通用方法
     */
    public void show(int state, int waitCount) {
        showWithListener(state, waitCount, null);
        display();
    }

    public void showWithListener(int state, int waitCount, ConnectListener listener) {
        // The listener is replaced only when a non-null one is given, so show keeps the current
        // one.
        if (listener != null) {
            this.listener = listener;
        }
        updateState(state, waitCount);
        display();
    }

    public void display() {
        // Does nothing when the activity is missing or finishing, or when the popup is already
        // showing, so repeated calls don't open it twice.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        prepare();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /*************** 接口方法 **************/

    public interface ConnectListener {
        /**
         * Called from the cancel button with the current action type, before the popup is
         * dismissed.
         */
        void onConfirm(final int state);
        /**
         * Called from the connect button with the current action type; the popup stays open.
         */
        void connect(final int state);
    }

    public void setConnectBean(LiveConnectBean connectBean) {
        // The requester image goes to the first avatar and the other to the second. A null bean
        // only clears the field and leaves the images shown.
        this.connectBean = connectBean;
        if (connectBean != null) {
            ConnectViewHolder viewHolder = (ConnectViewHolder) contentView.getTag();
            if (viewHolder != null) {
                try {
                    Glide.with(BaseApp.getContext())
                            .load(connectBean.getRqUserImg())
                            .placeholder(R.drawable.ic_info_default_avatar)
                            .into(viewHolder.user1View);
                    Glide.with(BaseApp.getContext())
                            .load(connectBean.getOpUserImg())
                            .placeholder(R.drawable.ic_info_default_avatar)
                            .into(viewHolder.user2View);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
