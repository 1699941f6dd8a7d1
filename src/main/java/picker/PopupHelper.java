/*
 * Builds and shows PopupWindows for an Activity: a photo-source list, a gender wheel, a
 * connect-mic panel, a playback-speed slider, a group or week list, a question-type grid, a CDN
 * list and a short tip bubble. Most paths first inflate a content view and wire its adapter and
 * click handlers, in buildContentView or in one of the show methods. They then wrap that view in a
 * PopupWindow through createPopupWindow, createSizedPopupWindow, showDimmedWithAlpha or
 * showBottomSheet, and the popup is displayed with showAtBottom, showAtLocation or showAsDropDown.
 * Every wrapper stores its popup in the static currentPopup, so dismissPopup, isShowing,
 * setOnDismissListener and showAtLocation act on the most recently created popup. The dimming
 * wrappers lower the Activity window alpha when called and put it back to 1 in their dismiss
 * listener.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rtc.RtcManager;

import permission.PermissionHelper;

import com.bumptech.glide.Glide;
import com.contrarywind.view.WheelView;
import com.google.gson.reflect.TypeToken;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CDNModel;
import com.beltenor.xzccparent.model.bean.CEAskTypeBean;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.MoreOptBean;
import com.beltenor.xzccparent.model.bean.SwitchData;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.WeekNumBean;
import com.beltenor.xzccparent.model.live.UserAction;
import com.beltenor.xzccparent.view.EmptyView;
import com.beltenor.xzccparent.view.MultiView;
import com.beltenor.xzccparent.widget.GridSpacingItemDecoration;

import app.study.adapter.CdnAdapter;
import app.study.adapter.SwitchClassAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.AppLog;
import app.util.ClickThrottle;
import app.util.DensityUtil;
import app.util.DensityUtil2;
import app.util.GsonUtil;
import app.util.ImagePicker;
import util.SpUtils;
import app.util.ToastUtil;

import listener.OnItemClickListener;

import com.contrarywind.listener.OnItemSelectedListener;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import constants.AppType;

public class PopupHelper {

    /**
     * Static and shared by every PopupHelper instance. Each create or show call overwrites it, so
     * only the most recently built popup can be dismissed, queried or shown through this class;
     * earlier popups are no longer referenced here.
     */
    private static PopupWindow currentPopup;
    private Activity activity;
    /**
     * Backing list for the mode-0 list adapter. showPhotoPicker clears and refills it before the
     * list is built, so the adapter reads its count and rows from here.
     */
    private List<String> photoItems = new ArrayList<>();
    /**
     * Stays 0 in the shown code, and the mode-0 item click handler reacts to a row only while it
     * is 0.
     */
    private int selectMode = 0;
    /**
     * Created lazily on the first mode-0 build and kept afterwards; later builds only call
     * notifyDataSetChanged on it.
     */
    private BaseAdapter adapter;

    private List<String> photoSourceOptions;
    private View contentView;

    private LinearLayout selectListLayout;
    private WheelView wheelView;
    private LinearLayout wheelLayout;
    private TextView cancelView;
    private TextView confirmView;
    private ListView listView;
    private TextView wheelCancelView;
    /**
     * Values for the mode-1 wheel, in display order; the wheel's selected index refers to this
     * array.
     */
    private String[] genderOptions = {"男", "女"};

    private GroupSelectAdapter groupAdapter;

    /**
     * Starts as the INVITE type, so a connect panel built before any updateConnectState call shows
     * the invite layout. updateConnectState overwrites it, and buildContentView(2) reapplies the
     * stored value.
     */
    private int connectState = UserAction.INVITE.getType();
    /**
     * Bound to the main looper, so the delayed bubble dismiss in showTipBubble runs on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface PopupCallback {
    }

    /**
     * Wraps the view in a focusable, wrap-content popup that also closes on outside touches, and
     * stores it as currentPopup without showing it.
     */
    public static PopupWindow createPopupWindow(View view) {
        currentPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        currentPopup.setTouchable(true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // measure(0, 0) passes UNSPECIFIED specs for both sides, so getMeasuredWidth and
        // getMeasuredHeight return the view's natural size before display; callers use those
        // values to compute showAsDropDown offsets.
        view.measure(0, 0);
        return currentPopup;
    }

    /**
     * Same setup as createPopupWindow, except that the size comes only from viewParams.width and
     * viewParams.height. The rest of the LayoutParams is not read.
     */
    public static PopupWindow createSizedPopupWindow(View view, ViewGroup.LayoutParams viewParams) {
        currentPopup = new PopupWindow(view, viewParams.width, viewParams.height, true);
        currentPopup.setTouchable(true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view.measure(0, 0);
        return currentPopup;
    }

    /**
     * Does nothing when no popup has been created yet. It does not clear currentPopup, so
     * isShowing still reads the dismissed popup afterwards and returns false.
     */
    public static void dismissPopup() {
        if (currentPopup != null) {
            currentPopup.dismiss();
        }
    }

    /**
     * Each call returns a new helper with its own views and adapters, but all helpers share the
     * static currentPopup.
     */
    public static PopupHelper from(Activity activity) {
        return new PopupHelper(activity);
    }

    /**
     * The photo options are prepared here, so showPhotoPicker can copy them at any time after
     * construction.
     */
    private PopupHelper(Activity activity) {
        this.activity = activity;
        initPhotoOptions();
    }

    private View speedView;
    /**
     * Four labels, one per slider position. Position p stands for the speed (p + 1) * 0.5, so the
     * labels line up with 0.5, 1.0, 1.5 and 2.0.
     */
    String[] speedLabels = {"0.5X", "正常", "1.5X", "2.0X"};
    /**
     * Last index passed to showSpeedSelector, after negative values are clamped to 0.
     */
    private int speedIndex;
    private OnSpeedChangeListener speedListener;

    public interface OnSpeedChangeListener {
        void onSpeedChanged(int speedIndex, float speed);
    }

    /**
     * Order matters: the mode-0 click handler treats row 0 as camera and row 1 as gallery, so the
     * two entries must stay in this order.
     */
    private void initPhotoOptions() {
        if (photoSourceOptions == null) {
            photoSourceOptions = new ArrayList<>();
            photoSourceOptions.add("拍照");
            photoSourceOptions.add("相册");
        }
    }

    /**
     * Inflates the speed panel and stores it in speedView. The slider gets one step per entry of
     * speeds, its tick texts come from the speedLabels field rather than the parameter, and its
     * starting position is selectedIndex.
     */
    private View createSpeedPopup(String[] speeds, int selectedIndex) {
        speedView = LayoutInflater.from(activity).inflate(R.layout.view_pop_chat_pop, null, false);
        // 初始化SeekBar
        IndicatorSeekBar seekBar = speedView.findViewById(R.id.idsb_speed);
        TextView tvSpeed = speedView.findViewById(R.id.textView2);
        // With the four labels, the maximum is 3, which gives positions 0 to 3.
        seekBar.setMax(speeds.length - 1);
        seekBar.customTickTexts(speedLabels);
        seekBar.setProgress(selectedIndex);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (speedListener != null) {
                    // The speed is derived from the slider position: 0 gives 0.5, 1 gives 1.0, 2
                    // gives 1.5 and 3 gives 2.0. The label below the slider is updated only inside
                    // this branch, so with no listener set the text keeps its initial value.
                    speedListener.onSpeedChanged(seekParams.progress, (seekParams.progress + 1) * 0.5f);
                    // (1 + 1) * 0.5f is exactly 1.0f in float arithmetic, so position 1 takes the
                    // second branch and shows the normal-speed text instead of a number.
                    if ((seekParams.progress + 1) * 0.5f != 1.0f) {
                        tvSpeed.setText("播放速度 " + (seekParams.progress + 1) * 0.5f + "X");
                    } else {
                        tvSpeed.setText("播放速度 " + "正常");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Dismisses whatever currentPopup holds when tapped. In showSpeedSelector this is the
        // bottom sheet that was created right after this view.
        speedView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPopup.dismiss();
            }
        });
        return speedView;
    }

    /**
     * Shows three fixed actions (upload photo, take photo, record video) in a list above the
     * anchor, and forwards row clicks to onItemClick. The popup is created through
     * createPopupWindow, so it also becomes currentPopup.
     */
    public static void showMoreOptions(Context context, View anchorView, OnItemClickListener<MoreOptBean> onItemClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_list, null, false);
        RecyclerView rv = view.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        List<MoreOptBean> list = new ArrayList<>();
        list.add(new MoreOptBean(R.drawable.icon_photo, "上传照片"));
        list.add(new MoreOptBean(R.drawable.icon_camera, "拍摄照片"));
        list.add(new MoreOptBean(R.drawable.icon_record, "拍摄视频"));
        CommonBaseAdapter<MoreOptBean> adapter = new MoreOptAdapter(context, list, false);
        adapter.setOnItemClickListener(onItemClick);
        rv.setAdapter(adapter);
        PopupWindow popupWindow = createPopupWindow(view);
        // The x offset centres the popup on the anchor: with anchor width 200 and popup width 300
        // it is (200 - 300) / 2 = -50. The y offset is counted from the anchor's bottom edge. With
        // anchor height 100 and popup height 240 it is -(100 + 240) - 20 = -360, so the popup's
        // bottom ends 20px above the anchor's top.
        popupWindow.showAsDropDown(anchorView,
                (anchorView.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2,
                -(anchorView.getHeight() + popupWindow.getContentView().getMeasuredHeight()) - 20
        );
    }

    /**
     * Builds or reuses the content view for mode 0 (photo list), 1 (gender wheel) or 2 (connect
     * panel) and returns the contentView field. Modes 0 and 1 inflate pop_select only when
     * contentView is null, and reuse whatever view the field holds otherwise. Mode 2 always
     * inflates a fresh view. Any other mode returns the field unchanged.
     */
    private View buildContentView(int mode, PopupCallback callback) {
        switch (mode) {
            // Mode 0 shows the list section of pop_select and hides the wheel section.
            case 0: // 摄影
                if (contentView == null) {
                    contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select, null, false);
                    selectListLayout = contentView.findViewById(R.id.ll_pop_select_list);
                    wheelLayout = contentView.findViewById(R.id.ll_wheel_view_sel);
                    cancelView = contentView.findViewById(R.id.tv_pop_select_cancel);
                    // The cancel listener is attached only when the view is first inflated; it
                    // stays on the view for later reuse.
                    cancelView.setOnClickListener(PopupHelper::onCancelClick);
                }
                listView = contentView.findViewById(R.id.lv_select_list);
                selectListLayout.setVisibility(View.VISIBLE);
                wheelLayout.setVisibility(View.GONE);
                // Attached again on every mode-0 build. Row 0 opens the camera and row 1 opens the
                // gallery. Any tap, including the camera being refused, ends by dismissing the
                // popup.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        if (selectMode == 0) {
                            if (i == 0) {
                                // The camera is not opened while RtcManager reports a connection;
                                // a toast explains why, and the popup still closes.
                                if (!(RtcManager.getInstance().isConnected())) {
                                    ImagePicker.openCamera(activity); // 拍照
                                } else
                                    ToastUtil.showToast(activity,"当前正在进行直播或者拨打语音电话中，无法进行摄像头操作。");
                            } else if (i == 1) {
                                ImagePicker.openGallery2(activity);//相册
                            }
                        }
                        dismissPopup();
                    }
                });
                // 初始化适配器
                if (adapter == null) {
                    // The adapter reads photoItems directly, so refilling that list and then
                    // notifying is enough to refresh the rows.
                    adapter = new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return photoItems.size();
                        }

                        @Override
                        public Object getItem(int i) {
                            return photoItems.get(i);
                        }

                        @Override
                        public long getItemId(int i) {
                            return i;
                        }

                        @Override
                        public View getView(int i, View view, ViewGroup viewGroup) {
                            // A new 65dp-tall, centred TextView is built only when no recycled row
                            // is given. The text is set on every call, so reused rows never show
                            // stale labels.
                            if (view == null) {
                                TextView tv = new TextView(activity);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        DensityUtil2.dpToPx(activity, 65f)
                                );
                                tv.setTextColor(activity.getResources().getColor(R.color.blue_067));
                                // getDimension returns pixels, and setTextSize(float) reads its
                                // argument as sp, so the dimension is converted from px to sp
                                // first.
                                tv.setTextSize(DensityUtil2.pxToSp(activity, activity.getResources().getDimension(R.dimen.dp_text_18)));
                                tv.setGravity(Gravity.CENTER);
                                tv.setLayoutParams(lp);
                                view = tv;
                            }
                            ((TextView) view).setText((String) getItem(i));
                            return view;
                        }
                    };
                    // The adapter is set only when it is created; later builds reuse it on the
                    // listView that is already wired.
                    listView.setAdapter(adapter);
                } else {
                    // photoItems was refilled before this build, so this call makes the list show
                    // the new rows.
                    adapter.notifyDataSetChanged();
                }
                break;

            // Mode 1 shows a non-cyclic wheel of genderOptions. Both the cancel button and the
            // wheel cancel button dismiss the popup.
            case 1: // 性别
                if (contentView == null) {
                    contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select, null, false);
                    selectListLayout = contentView.findViewById(R.id.ll_pop_select_list);
                    wheelLayout = contentView.findViewById(R.id.ll_wheel_view_sel);
                    cancelView = contentView.findViewById(R.id.tv_pop_select_cancel);
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissPopup();
                        }
                    });
                }
                // The wheel views come from the same pop_select layout as mode 0. Switching
                // section visibility lets one inflated view serve both modes.
                wheelView = contentView.findViewById(R.id.main_wv);
                wheelView.setCyclic(false);
                wheelCancelView = contentView.findViewById(R.id.tv_cancel);
                wheelCancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissPopup();
                    }
                });
                confirmView = contentView.findViewById(R.id.tv_confirm);
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                wheelLayout.setVisibility(View.VISIBLE);
                selectListLayout.setVisibility(View.GONE);
                wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // 可处理选择事件
                    }
                });
                // The adapter is built over a fixed-size list view of genderOptions, so the wheel
                // always has two entries.
                wheelView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(genderOptions)));
                break;

            // Mode 2 inflates a new connect panel each time and caches its child views in a
            // ConnectMikeHolder. The user profile is read as JSON from preferences under
            // "sp_user_info", parsed into UserInfo with Gson, and its image is loaded into the
            // first user slot, with a placeholder shown while it loads.
            case 2: // 连麦
                contentView = LayoutInflater.from(activity).inflate(R.layout.pop_connect_mike, null, false);
                ConnectMikeHolder connectHolder = new ConnectMikeHolder();
                connectHolder.userView1 = contentView.findViewById(R.id.mv_user1);
                connectHolder.userView2 = contentView.findViewById(R.id.mv_user2);
                connectHolder.loadingView = contentView.findViewById(R.id.iv_connect_loading);
                connectHolder.tipView1 = contentView.findViewById(R.id.tv_tip_01);
                connectHolder.tipView2 = contentView.findViewById(R.id.tv_tip_02);
                connectHolder.connectButton = contentView.findViewById(R.id.btn_connect);
                connectHolder.cancelButton = contentView.findViewById(io.rong.imkit.R.id.btn_cancel);
                String userJson = SpUtils.getString(BaseApp.getContext(), "sp_user_info", "");
                UserInfo userInfo = GsonUtil.getInstance().fromJsonType(userJson, new TypeToken<UserInfo>() {
                }.getType());
                Glide.with(BaseApp.getContext())
                        .load(userInfo.getUserImage())
                        .placeholder(R.drawable.ic_info_default_avatar)
                        .into(connectHolder.userView1);
                // The tag must be set before updateConnectState runs, because that method finds
                // the child views through contentView.getTag().
                contentView.setTag(connectHolder);
                // Applies the stored connectState; the count of 10 appears only when the state is
                // CONNECTING.
                updateConnectState(connectState, 10);
                connectHolder.connectButton.setOnClickListener(PopupHelper.this::onConnectClick);
                connectHolder.cancelButton.setOnClickListener(PopupHelper.this::onCancelConnectClick);

                break;

            default:
                break;
        }
        return contentView;
    }

    /**
     * Row adapter for showMoreOptions. Each row takes an icon loaded by Glide from the bean's
     * drawable id and a title from the bean's text.
     */
    private static class MoreOptAdapter extends CommonBaseAdapter<MoreOptBean> {


        public MoreOptAdapter(Context context, List<MoreOptBean> list, boolean addEmpty) {
            super(context, list, addEmpty);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_chat_opt_pop;
        }

        @Override
        protected void convert(ViewHolder2 holder, MoreOptBean bean, int pos) {
            ImageView iv = (ImageView) holder.getView(io.rong.imkit.R.id.iv_icon);
            Glide.with(mContext).load(bean.getResId()).into(iv);
            holder.setText(R.id.tv_content, bean.getTitle());
        }
    }

    /**
     * Caches the connect panel's child views. It is stored as the view tag so updateConnectState
     * can update them without looking each one up again.
     */
    private class ConnectMikeHolder {
        MultiView userView1;
        MultiView userView2;
        ImageView loadingView;
        TextView tipView1;
        TextView tipView2;
        Button connectButton;
        Button cancelButton;
    }

    /**
     * Static, so it can serve as a method reference for the mode-0 cancel button; it closes
     * whatever currentPopup holds.
     */
    private static void onCancelClick(View view) {
        dismissPopup();
    }

    private void onConnectClick(View view) {
    }

    private void onCancelConnectClick(View view) {
        dismissPopup();
        //取消
    }

    /**
     * Renders two kinds of rows: GroupListBean rows for groups or classes and WeekNumBean rows for
     * weeks. Each kind has its own selected index, so one adapter class can back either list.
     * Items of any other type pass through convert unchanged.
     */
    private static class GroupSelectAdapter<T> extends CommonBaseAdapter<T> {

        private int selectedIndex;

        private int selectedWeekIndex;

        public GroupSelectAdapter(Context context, List<T> list, int selectedIndex, int selectedWeekIndex, boolean addEmpty) {
            super(context, list, addEmpty);
            this.selectedIndex = selectedIndex;
            this.selectedWeekIndex = selectedWeekIndex;
        }

        /**
         * Replaces the rows, then the group and week selections. A list of either bean type can be
         * passed, since convert checks the type per item.
         */
        public void updateData(List<T> list, int selectedIndex, int selectedWeekIndex) {
            super.setData(list);
            this.selectedWeekIndex = selectedWeekIndex;
            this.selectedIndex = selectedIndex;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_pop_win;
        }

        @Override
        protected void convert(ViewHolder2 holder, T bean, int pos) {
            // The title, check mark and stage badge come from the bean, and the check mark appears
            // only on the row whose position equals selectedIndex.
            if (bean instanceof GroupListBean) {
                GroupListBean listBean = (GroupListBean) bean;
                // The app type decides which field becomes the title: the CC type uses the group
                // name and the JG type uses the class name. Other types set no title here.
                if (BaseApp.loadClassType() == AppType.CC.getCode()) {
                    holder.setText(R.id.tv_title, listBean.getGroupName());
                } else if (BaseApp.loadClassType() == AppType.JG.getCode()) {
                    holder.setText(R.id.tv_title, listBean.getClassName());
                }

                if (selectedIndex == pos) {
                    holder.setVisibility(R.id.iv_select, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_select, View.GONE);
                }
//            0未开营 1开营中 2已结营 3中辨学习
                switch (listBean.getStageStatus()) {
                    // Status values outside 0 to 3 match no case and leave tv_type as it was.
                    // Statuses 2 and 3 share one background and differ only in their text.
                    case 0:
                        holder.setText(R.id.tv_type, "未开营");
                        holder.setBackgroundRes(R.id.tv_type, R.drawable.shape_plan_pop_item_type_2);
                        break;
                    case 1:
                        holder.setText(R.id.tv_type, "开营中");
                        holder.setBackgroundRes(R.id.tv_type, R.drawable.shape_plan_pop_item_type_1);
                        break;
                    case 2:
                        holder.setText(R.id.tv_type, "已结营");
                        holder.setBackgroundRes(R.id.tv_type, R.drawable.shape_plan_pop_item_type_0);
                        break;
                    case 3:
                        holder.setText(R.id.tv_type, "中辨学习");
                        holder.setBackgroundRes(R.id.tv_type, R.drawable.shape_plan_pop_item_type_0);
                        break;
                }
            } else if (bean instanceof WeekNumBean) {
                // Week rows take their title from the week name and use selectedWeekIndex, not
                // selectedIndex, for the check mark.
                WeekNumBean listBean = (WeekNumBean) bean;
                holder.setText(R.id.tv_title, listBean.getWeekName());

                // Only a currentStatus of 1 shows the current-week badge; every other value hides
                // the badge view.
                if (listBean.getCurrentStatus() == 1) {
                    holder.setText(R.id.tv_type, "当前周");
                    holder.setBackgroundRes(R.id.tv_type, R.drawable.shape_plan_pop_item_type_1);
                    holder.setVisibility(R.id.tv_type, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_type, View.GONE);
                }

                if (selectedWeekIndex == pos) {
                    holder.setVisibility(R.id.iv_select, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_select, View.GONE);
                }
            }
        }
    }

    /**
     * A PopupWindow keeps only one dismiss listener. Calling this after showDimmedWithAlpha or
     * showBottomSheet replaces their listener, which restores the window alpha, so the new
     * listener has to reset the alpha itself if that is still wanted.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        if (currentPopup != null) {
            currentPopup.setOnDismissListener(listener);
        }
    }

    /**
     * Shows the latest popup relative to parent; it does nothing when no popup exists.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (currentPopup != null) {
            currentPopup.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Anchors the latest popup to the bottom of the decor view with no offset. The call is skipped
     * while the Activity is finishing, which keeps a popup from being attached to a window that is
     * going away.
     */
    public void showAtBottom() {
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Places a message bubble above the anchor, horizontally centred, by the same offset rule as
     * showMoreOptions but without the 20px gap. The bubble's bottom therefore touches the anchor's
     * top: with anchor height 80 and bubble height 60, the y offset is -140.
     */
    public void showTipBubble(String msg, View anchorView) {
        View tipView = LayoutInflater.from(activity).inflate(R.layout.tip_bubble, null, false);
        TextView textView = tipView.findViewById(R.id.tv_bubble_tip);
        textView.setText(msg);
        // The bubble becomes currentPopup, so dismissPopup during the next three seconds closes
        // the bubble rather than an earlier popup.
        PopupWindow popupWindow = createPopupWindow(tipView);
        if (popupWindow != null && !activity.isFinishing()) {
            popupWindow.showAsDropDown(anchorView, (anchorView.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2,
                    -(anchorView.getHeight() + popupWindow.getContentView().getMeasuredHeight()));
        }
        // Runs on the main looper 3000ms later and dismisses this bubble. A popup opened within
        // those 3 seconds stays open.
        mainHandler.postDelayed(() -> popupWindow.dismiss(), 3000);
    }

    /**
     * Once both permissions are granted, it copies the two photo sources into photoItems, builds
     * the mode-0 view, wraps it with the 0.4 dimming and shows it at the bottom.
     */
    public void showPhotoPicker() {
        // A result other than PERMISSION_GRANTED for either permission asks for both with
        // request code 1. The picker is not shown in that case, so the caller has to call this
        // again after the grant.
        if (PermissionHelper.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                PermissionHelper.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, new String[]{
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 1);
        } else {
            // Clearing first means every call leaves exactly two rows, however often the picker is
            // opened.
            photoItems.clear();
            photoItems.addAll(photoSourceOptions);
            showDimmed(buildContentView(0, null)).showAtBottom();
        }
    }

    /**
     * Rapid repeat taps are ignored through ClickThrottle. The slider is then built from
     * speedLabels, placed in a bottom sheet and shown at the bottom of the decor view.
     */
    public void showSpeedSelector(int selectedIndex, OnSpeedChangeListener listener) {
        if (ClickThrottle.isRapidClick()) return;
        // Negative indices are clamped, so -1 starts the slider at position 0. There is no upper
        // clamp.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        this.speedIndex = selectedIndex;
        this.speedListener = listener;
        // showBottomSheet must run first because it creates the popup that the following
        // showAtLocation call displays.
        showBottomSheet(createSpeedPopup(speedLabels, speedIndex));
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Needs showStudyListPopup to have run first, because groupAdapter is created there. A null or
     * empty list switches to the empty view and leaves the previous selections in place. Otherwise
     * the data and both indices are replaced. Either way the latest popup is then shown below the
     * anchor.
     */
    @SuppressWarnings("unchecked")
    public PopupHelper updateStudyList(View anchorView, List classDataList4Pop, int selectedIndex, int selectedWeekIndex) {
        if (currentPopup != null) {
            if (classDataList4Pop == null || classDataList4Pop.size() == 0) {
                groupAdapter.showEmptyView();
            } else {
                groupAdapter.updateData(classDataList4Pop, selectedIndex, selectedWeekIndex);
            }
            currentPopup.showAsDropDown(anchorView);
        }
        return this;
    }

    /**
     * Stores the state, then restyles the connect panel for REQUEST (apply), CONNECTING (waiting,
     * with count) or INVITE (host invited you). Any other state value is only stored. It reads the
     * holder from the contentView tag, so contentView must be the mode-2 view at the time of the
     * call.
     */
    public void updateConnectState(int state, int count) {
        connectState = state;
        ConnectMikeHolder holder = (ConnectMikeHolder) contentView.getTag();
        if (holder != null) {
            // REQUEST shows only the user's own slot and the apply button, with a "no applicants"
            // tip.
            if(connectState == UserAction.REQUEST.getType()){
                holder.userView1.setVisibility(View.VISIBLE);
                holder.userView2.setVisibility(View.GONE);
                holder.loadingView.setVisibility(View.GONE);
                holder.tipView1.setText("快来与主持人连麦互动吧");
                holder.tipView2.setText("暂无人申请");
                // setCompoundDrawables draws a drawable within its bounds, so the bounds are set
                // to the intrinsic size first; without them the icon would have zero size.
                Drawable drawable= activity.getResources().getDrawable(R.drawable.pop_connect_mike_p);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tipView2.setCompoundDrawables(drawable, null, null, null);
                holder.connectButton.setVisibility(View.VISIBLE);
                holder.connectButton.setText("申请连麦");
                holder.cancelButton.setVisibility(View.GONE);
            }else if(connectState == UserAction.CONNECTING.getType()){
                holder.userView1.setVisibility(View.VISIBLE);
                holder.userView2.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.VISIBLE);
                Glide.with(activity).load(R.drawable.connect_loading).into(holder.loadingView);
                holder.tipView1.setText("等待主播同意连麦");
                // count goes straight into the tip, so a count of 3 produces "3人等待".
                holder.tipView2.setText(count + "人等待");
                Drawable drawable= activity.getResources().getDrawable(R.drawable.pop_connect_mike_p_2);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tipView2.setCompoundDrawables(drawable, null, null, null);
                holder.connectButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setText("取消连麦");
            }else if(connectState == UserAction.INVITE.getType()){
                holder.userView1.setVisibility(View.GONE);
                holder.userView2.setVisibility(View.VISIBLE);
                holder.loadingView.setVisibility(View.GONE);
                Glide.with(activity).load(R.drawable.connect_loading).into(holder.loadingView);
                holder.tipView1.setText("主持人对你发起了连麦申请");
                holder.tipView2.setText("暂无人等待");
                Drawable drawable= activity.getResources().getDrawable(R.drawable.pop_connect_mike_p);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.tipView2.setCompoundDrawables(drawable, null, null, null);
                holder.connectButton.setVisibility(View.VISIBLE);
                holder.connectButton.setText("同意");
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setText("取消");
            }
        }
    }

    /**
     * Shorthand for showDimmedWithAlpha with the window dimmed to 0.4.
     */
    public PopupHelper showDimmed(View contentView) {
        return showDimmedWithAlpha(contentView, 0.4f);
    }

    /**
     * Creates a full-width, wrap-height, focusable popup as currentPopup without showing it, so
     * callers chain showAtBottom. An alpha of 1f leaves the window undimmed; showGroupSelector
     * relies on that.
     */
    public PopupHelper showDimmedWithAlpha(View contentView, float alpha) {

        currentPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        currentPopup.setTouchable(true);
        currentPopup.setFocusable(true);
        currentPopup.setOutsideTouchable(true);
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setAnimationStyle(R.style.popWindowSelectorSex);

        // The dimming is applied as soon as this method runs, not when the popup appears. It
        // covers the whole Activity window, and the dismiss listener below sets it back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return this;
    }

    /**
     * Lists SwitchData entries at the bottom with no dimming, shows an empty view when the list is
     * null or empty, and closes on a tap on the root view. A row click reaches the caller's
     * listener first, then the selection flags are updated and the list redrawn.
     */
    public PopupHelper showGroupSelector(List<SwitchData> list, OnItemClickListener listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_02, null, false);
        RecyclerView rv = contentView.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        SwitchClassAdapter classAdapter = new SwitchClassAdapter(activity, list, false);

        rv.setAdapter(classAdapter);
        classAdapter.setEmptyView(new EmptyView(activity, ((ViewGroup) rv.getRootView()), "未加入任何班组", 0));

        classAdapter.setOnItemClickListener(new OnItemClickListener<SwitchData>() {
            @Override
            public void onItemClick(ViewHolder2 holder, SwitchData data, int position) {
                listener.onItemClick(holder, data, position);
                // Marks only the clicked entry as selected. With ids [a, b, c] and a click at
                // position 1 (id b), b becomes selected and a and c are cleared. Every entry needs
                // a non-null id, because equals is called on each id.
                for (SwitchData switchData : list) {
                    if (switchData.getId().equals(data.getId())) {
                        list.get(position).setSelect(true);
                    } else {
                        switchData.setSelect(false);
                    }
                }
                classAdapter.notifyDataSetChanged();
            }
        });

        // The list is handed to the adapter at construction and set again here only when it has
        // entries; otherwise the empty view is shown.
        if (list != null && list.size() > 0) {
            classAdapter.setData(list);
        } else {
            classAdapter.showEmptyView();
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        // An alpha of 1f keeps the background at full brightness for this selector.
        showDimmedWithAlpha(contentView, 1f).showAtBottom();
        return this;
    }

    /**
     * 弹出提问类型列表
     */
    public PopupHelper showQandaTypePopup(Context context, List<CEAskTypeBean> list, int selectedIndex,
                                          OnItemClickListener listener) {
        // Shows question types in a 3-column grid with 6dp spacing, dimmed to 0.4 and placed at
        // the bottom. A tap on a cell closes the popup and then passes the tapped item to
        // listener, which may be null.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_newqanda, null, false);
        RecyclerView rv = contentView.findViewById(R.id.rv_list);

        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.addItemDecoration(new GridSpacingItemDecoration(DensityUtil.dpToPx(context, 6f), 0));
        // The list is passed both to the constructor and to setData below, and selectedIndex fixes
        // which cell is drawn as selected.
        QandaTypeAdapter adapter = new QandaTypeAdapter(context, list, selectedIndex, false);
        rv.setAdapter(adapter);
        adapter.setData(list);
        adapter.setOnItemClickListener(new OnItemClickListener<CEAskTypeBean>() {
            @Override
            public void onItemClick(ViewHolder2 holder, CEAskTypeBean bean, int position) {
                dismissPopup();
                if (listener != null) {
                    listener.onItemClick(holder, bean, position);
                }
            }
        });
        showDimmed(contentView).showAtBottom();
        return this;
    }

    /**
     * 弹出学习列表--当前课程
     *
     * @param anchorView           锚点 View
     * @param classDataList4Pop    班课数据
     * @param selectedIndex        班级
     * @param selectedWeekIndex    周
     */
    public PopupHelper showStudyListPopup(Context context, View anchorView, List classDataList4Pop, int
            selectedIndex, int selectedWeekIndex, OnItemClickListener listener) {
        // Builds the study list, stores its adapter in groupAdapter for later updateStudyList
        // calls and creates a sized popup, but does not show it. A tap anywhere on the content
        // closes it.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_list_study, null, false);
        RecyclerView rv = contentView.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; the rows arrive through setData below, or the empty
        // view is shown when the list is null or empty.
        groupAdapter = new GroupSelectAdapter<>(context, null, selectedIndex, selectedWeekIndex, false);
        rv.setAdapter(groupAdapter);
        groupAdapter.setEmptyView(new EmptyView(context, ((ViewGroup) rv.getRootView()), "未加入任何班组", 0));
        groupAdapter.setOnItemClickListener(listener);
        if (classDataList4Pop != null && classDataList4Pop.size() > 0) {
            groupAdapter.setData(classDataList4Pop);
        } else {
            groupAdapter.showEmptyView();
        }
        //点击任何位置，关闭弹窗
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        // getLocationInWindow writes the anchor's left edge to position[0] and its top edge to
        // position[1], in window coordinates; the height formula below uses the top edge.
        int[] position = new int[2];
        anchorView.getLocationInWindow(position);
        AppLog.info("winx:" + position[0] + "-winy:" + position[1] + "-bottom:" + anchorView.getBottom() + "-height:" + anchorView.getHeight());
        // The height fills the space from the anchor's bottom edge to the bottom of the root view,
        // minus the status bar. Example: root 2000, anchor top 300, anchor height 100, status bar
        // 60 gives 2000 - 300 - 100 - 60 = 1540. The context must be an Activity because of the
        // cast.
        createSizedPopupWindow(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, anchorView.getRootView().getHeight() - position[1] - anchorView.getHeight() - DensityUtil2.getStatusBarHeight((Activity) context)));
        return this;
    }


    /**
     * Like showDimmedWithAlpha at 0.4, except that outside touches do not close it and the
     * Activity window's gravity is also set to bottom. It returns the PopupWindow itself and does
     * not show it.
     */
    public PopupWindow showBottomSheet(View contentView) {

        currentPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        currentPopup.setOutsideTouchable(false);
        currentPopup.setFocusable(true);
        currentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        currentPopup.setAnimationStyle(R.style.popWindowSelectorSex);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This gravity is set on the Activity window's attributes, not on the popup, and the
        // dismiss listener does not reset it.
        lp.gravity = Gravity.BOTTOM; // 确保底部显示
        lp.alpha = 0.4f;
        activity.getWindow().setAttributes(lp);

        currentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        return currentPopup;
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        // Returns false when no popup has ever been created; otherwise it reports the state of the
        // latest popup only.
        if (currentPopup != null) {
            return currentPopup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Lists CDN entries at the bottom, dimmed to 0.4. The entry matching curUrl is marked through
     * CdnAdapter. The cancel button, a tap on the root view or picking an entry closes the popup.
     */
    public PopupHelper showCdnSelector(List<CDNModel> list, String curUrl, OnItemClickListener<CDNModel> listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select_03, null, false);
        RecyclerView rv = contentView.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        CdnAdapter cdnAdapter = new CdnAdapter(activity, list, curUrl, false);
        rv.setAdapter(cdnAdapter);
        cdnAdapter.setEmptyView(new EmptyView(activity, ((ViewGroup) rv.getRootView()), "未加入任何班组", 0));
        // On a pick, the listener runs first, then the adapter's current URL is moved to the
        // chosen entry and the rows are redrawn before the popup closes.
        cdnAdapter.setOnItemClickListener(new OnItemClickListener<CDNModel>() {
            @Override
            public void onItemClick(ViewHolder2 holder, CDNModel data, int position) {
                listener.onItemClick(holder, data, position);
                cdnAdapter.setUrl(data.getUrl());
                cdnAdapter.notifyDataSetChanged();
                dismissPopup();
            }
        });
        if (list != null && list.size() > 0) {
            cdnAdapter.setData(list);
        } else {
            cdnAdapter.showEmptyView();
        }
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        showDimmedWithAlpha(contentView, 0.4f).showAtBottom();
        return this;
    }

    /**
     * Inner adapter for the question-type grid. The selected position is fixed at construction, so
     * a later pick changes the highlight only when the popup is built again.
     */
    class QandaTypeAdapter extends CommonBaseAdapter<CEAskTypeBean> {

        private int selectedPosition;

        public QandaTypeAdapter(Context mContext, List<CEAskTypeBean> list,
                                int selectedPosition, boolean isEmpty) {
            super(mContext, list, isEmpty);
            this.selectedPosition = selectedPosition;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_qanda_more;
        }

        @Override
        protected void convert(ViewHolder2 holder, CEAskTypeBean item, int pos) {
            // The selected cell uses the view's selected state and white text, and every other
            // cell uses black text. Both branches set both values, so recycled cells never keep
            // the wrong style.
            if (pos == this.selectedPosition) {
                holder.getView(R.id.tv_content).setSelected(true);
                holder.setTextColor(R.id.tv_content, Color.parseColor("#FFFFFF"));
            } else {
                holder.getView(R.id.tv_content).setSelected(false);
                holder.setTextColor(R.id.tv_content, Color.parseColor("#000000"));
            }
            holder.setText(R.id.tv_content, item.getName());
        }
    }


}
