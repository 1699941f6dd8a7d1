/*
 * Hosts the four-tab main screen and routes incoming IM messages into voice-call, live and
 * evaluation flows. At startup, initData2 registers the IM receive listener and the network
 * receiver, builds the bottom tabs and prepares the privacy dialog. It then calls loadData, which
 * builds the pager fragments, starts IM login and fetches the camp and family-document prompts,
 * and checkPrivacyPolicy, which either shows the privacy dialog or goes on to reloginAndCheckCall.
 * IM login fetches a token, stores it and connects; most outcomes are reported as EventMessage
 * code 10010, which the EventBus subscriber uses to dismiss the loading view. onReceived
 * dispatches on the message content type and drives the shared RtcManager session, the call float
 * window and the dialogs. The fragment list, the MainTab enum, the icon array and the tab-name
 * array are all indexed by the MainTab values, so their order must agree.
 */
package com.beltenor.xzccparent.ui.main;

import app.api.ActionUserManager;
import app.api.ApiClient;
import app.api.ChatManager;
import app.api.GuardCallApi;
import app.api.IndividualCallApi;
import app.api.LiveManager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.rtc.CallRouter;
import app.rtc.RtcListener;
import app.rtc.RtcManager;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.configs.App;
import com.beltenor.xzccparent.message.CallAgainMessage;
import com.beltenor.xzccparent.message.CallEvaluateMessage;
import com.beltenor.xzccparent.message.CallOverMessage;
import com.beltenor.xzccparent.message.CallStartMessage;
import com.beltenor.xzccparent.message.GuardianEvaluateMessage;
import com.beltenor.xzccparent.message.GuardianOverMessage;
import com.beltenor.xzccparent.message.GuardianStartMessage;
import com.beltenor.xzccparent.message.IndividualAgainMessage;
import com.beltenor.xzccparent.message.IndividualEvaluateMessage;
import com.beltenor.xzccparent.message.IndividualOverMessage;
import com.beltenor.xzccparent.message.IndividualStartMessage;
import com.beltenor.xzccparent.message.OpenLiveMessage;
import com.beltenor.xzccparent.message.UploadLogMessage;
import com.beltenor.xzccparent.model.bean.CallAlertBean;
import com.beltenor.xzccparent.model.bean.CallShowBean;
import com.beltenor.xzccparent.model.bean.CampListBean;
import com.beltenor.xzccparent.model.bean.GetTokenBean;
import com.beltenor.xzccparent.model.bean.PrivacyStatusBean;
import com.beltenor.xzccparent.model.bean.UserDocStatsBean;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.live.LiveDetailBean;
import com.beltenor.xzccparent.model.live.VoIPAction;
import com.beltenor.xzccparent.model.request.CallAlertRequest;
import com.beltenor.xzccparent.model.request.IMGetTokenRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.receiver.NetChangedReceiver;
import com.beltenor.xzccparent.service.CallService;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.me.CampDetailActivity;
import com.beltenor.xzccparent.ui.me.fragment.MeFragment;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.view.DragPointView;
import com.beltenor.xzccparent.view.maintab.MainBottomTabGroupView;
import com.beltenor.xzccparent.view.maintab.MainBottomTabItem;
import com.beltenor.xzccparent.view.maintab.TabGroupView;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.OpenCampDialog;
import com.beltenor.xzccparent.widget.PrivacyAlertDialog;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import log.Logger;

import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.GsonUtil;
import app.util.ImLogTag;
import app.util.LoginHelper;
import app.util.NetworkMonitor;
import app.util.PermissionHelper;
import util.SpUtils;
import app.util.ToastUtil;

import event.EventMessage;

import com.alibaba.android.arouter.launcher.ARouter;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.ali.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import chat.model.ItemInfo;

import constants.ApiUrls;
import common.ActionCallback;
import prefs.PrefKey;

import constants.AppType;

import ui.ids.StatusBarUtils;

import app.update.dialog.UpdateDialog;

import ud.ConversationListFragment;

import app.contacts.ContactListFragment;

/**
 * Also acts as the IM receive listener: initData2 registers it with ChatManager, and onDestroy
 * removes it again.
 */
public class MainActivity extends BaseActivity implements RongIMClient.OnReceiveMessageListener {

    @BindView(R.id.tg_bottom_tabs)
    MainBottomTabGroupView tabGroupView;

    @BindView(R.id.vp_main_viewPager)
    ViewPager viewPager;
    /**
     * One entry per MainTab value, built in initTabs and handed to the bottom tab group.
     */
    private List<ItemInfo> tabItems;

    private PrivacyAlertDialog privacyDialog;
    /**
     * Holds the most recent OpenLiveMessage seen in onReceived; each new one replaces the previous
     * value.
     */
    private OpenLiveMessage openLiveMessage;

    /**
     * No task flag is added, so the context passed in should be an Activity; Android requires
     * FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity context.
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that callers which are not an Activity, such as a service or
     * the application context, can also start the screen.
     */
    public static void restartMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The status bar is styled after the layout is set, so every call to setContentView reapplies
     * the style to the new content.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtils.setStatusBar(this, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Registered through NetworkMonitor in initData2 and unregistered in releaseListeners, which
     * onDestroy calls.
     */
    private NetChangedReceiver netChangedReceiver;
    /**
     * Set when code 10008 arrives and cleared by the next 10010. While it is set, the loading view
     * is dismissed even if the connection status is not yet CONNECTED.
     */
    private boolean waitingForConnect;


    private OpenCampDialog campDialog;

    /**
     * Reads ACTION_TYPE from the current intent; the default 0 and any other value do nothing.
     * With 1, it joins the live whose id is in the RTC session's user bean, but only if that bean
     * is a LiveDetailBean. With 2, it starts the call whose id is in a CallShowBean. For example,
     * ACTION_TYPE 2 with a LiveDetailBean in the session does nothing.
     */
    private void handleIntentAction() {
        Intent intent = getIntent();
        int action = intent.getIntExtra("ACTION_TYPE", 0);
        switch (action) {
            case 1:
                Object liveBean = RtcManager.getInstance().getRtcSession().getUserBean();
                if (null != liveBean&&liveBean instanceof LiveDetailBean) {
                    CallRouter.joinLive(this, ((LiveDetailBean) liveBean).getId(), null);
                }

                break;
            case 2:
                Object callBean = RtcManager.getInstance().getRtcSession().getUserBean();
                if (null != callBean&&callBean instanceof CallShowBean) {
                    CallRouter.startCall(this, ((CallShowBean) callBean).getCallId());
                }

                break;
        }
    }

    /**
     * If the privacy confirmation date is today, the server check is skipped and startup continues
     * directly. Otherwise the server status decides, and a failed request also lets startup
     * continue. privacyDialog must already exist, which initData2 ensures by calling
     * showPrivacyDialog first.
     */
    private void checkPrivacyPolicy() {
        if (DateUtils.isToday(App.getConfirmPrivacyDate())) {
            reloginAndCheckCall();
            return;
        }
        ApiClient.getPrivacyStatus(BaseApp.getUserId(), new ChatManager.UserInfoCallback<PrivacyStatusBean>() {
            @Override
            public void success(PrivacyStatusBean bean) {
                // Status 1 shows the privacy dialog, if it is not already visible, and marks
                // privacy as not accepted. Any other status continues to SDK init and IM login.
                if (bean.getPrivacyStatus() == 1) {
                    if (!privacyDialog.isVisible()) {
                        privacyDialog.showDialog(getSupportFragmentManager(), false, "privacy_dialog");
                        BaseApp.setPrivacyAccepted(false);
                    }
                } else {
                    reloginAndCheckCall();
                }
            }

            @Override
            public void fail(String msg) {
                reloginAndCheckCall();
            }
        });
    }

    /**
     * An empty token is only logged, and no 10010 event is posted in that case. On success, the
     * token is saved under PrefKey.TOKEN and 10010 is posted so that a pending loading view can
     * close.
     */
    private void connectRongIm(String id, String token) {
        if (!TextUtils.isEmpty(token)) {

            ChatManager.getInstance().connect(id, token, true, new ActionCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    SpUtils.put(BaseApp.getContext(), PrefKey.TOKEN.name(), token);
                    EventBus.getDefault().post(new EventMessage<>(10010));
                }

                @Override
                public void onFail(int errorCode) {
                    AppLog.infoWithTag(ImLogTag.TAG, "RongIM onFail" + errorCode);
                    // Error codes 31006 and 34001 are only logged. Every other code shows a toast,
                    // removes the stored token, posts 10010 and logs the user out.
                    if (errorCode != 31006 && errorCode != 34001) {
                        ToastUtil.showToast(getHostActivity(), "im连接失败" + errorCode);
                        SpUtils.remove(BaseApp.getContext(), PrefKey.TOKEN.name());
                        EventBus.getDefault().post(new EventMessage<>(10010));
                        LoginHelper.logout(MainActivity.this);
                    }

                }
            });
        } else {
            AppLog.errorWithTag(ImLogTag.TAG, "连接token为空");
        }
    }

    /**
     * Asks ChatManager for an IM token for this user and, on success, connects with it. A null
     * result is ignored without any event; a failure posts 10010 so that the loading view is not
     * left waiting.
     */
    private void fetchImToken(final String userId) {
        ChatManager.getInstance().fetchToken(userId, new IMGetTokenRequest.IMGetTokenCallback<GetTokenBean>() {
            @Override
            public void onSuccess(GetTokenBean data) {
                if (data!=null){
                    AppLog.infoWithTag(ImLogTag.TAG, "RongIM IM--userId:" + userId);
                    // The whole token bean is stored before connecting; only the token string is
                    // passed to connectRongIm.
                    SpUtils.put(getHostActivity(), ChatManager.KEY_TOKEN_BEAN, data);
                    connectRongIm(userId, data.getToken());
                }

            }

            @Override
            public void onFail(String errorMsg) {
                AppLog.infoWithTag(ImLogTag.TAG, "RongIM " + errorMsg);
                EventBus.getDefault().post(new EventMessage<>(10010));
            }
        });
    }

    /**
     * The order is fixed: home at 0, conversations at 1, contacts at 2, me at 3. This matches
     * MainTab, and onReceived relies on it when it casts index 2 to ContactListFragment.
     */
    private List<Fragment> fragments;
    /**
     * Index that refreshCurrentFragment reads from fragments.
     */
    private int currentPosition;


    private MainPagerAdapter pagerAdapter;

    /**
     * Rebuilds all four fragments and a new adapter each time it runs, which happens on every
     * loadData call. The first page depends on the stored class type: AppType.JG gets
     * MainFragment2, and any other value gets MainFragment3.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        int classType = BaseApp.loadClassType();
        if (classType == AppType.JG.getCode()) {
            fragments.add(new MainFragment2());
        } else {
            fragments.add(new MainFragment3());
        }
        fragments.add(new ConversationListFragment());
        fragments.add(new ContactListFragment());
        fragments.add(new MeFragment());

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        // The old adapter is detached before the new one is set, so that pages created for the
        // previous fragment list are released first.
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabGroupView.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With four pages, a limit of 4 keeps every page alive once it has been created, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Fetches a token and connects only when the IM client is not already connected and a user id
     * is stored. An empty user id skips login entirely.
     */
    private void autoLoginIm() {
        AppLog.infoWithTag(ImLogTag.TAG, "RongIM autologin:" + ChatManager.getInstance().isConnected());
        if (!ChatManager.getInstance().isConnected() && !TextUtils.isEmpty(BaseApp
                .getUserId())) {

            fetchImToken(BaseApp.getUserId());
            AppLog.infoWithTag(ImLogTag.TAG, "RongIM getToken:");
        }
    }

    /**
     * Initialises the SDKs (App.initSdksIfPrivacyAccepted), logs in to IM, sets the default VoIP
     * call type and shows the call float window when VoIP is not online, and finally runs the
     * update check with false as its second argument. The privacy check, the privacy dialog's
     * confirm button and event code 10202 all lead here.
     */
    protected void reloginAndCheckCall() {
        App.initSdksIfPrivacyAccepted();
        autoLoginIm();
        if (!RtcManager.getInstance().isVoipOnline()) {

            //模拟普通拨打，手动打开悬浮窗
            RtcManager.getInstance().getRtcSession().setCallType("call_type_default_voip");
            CallFloatWindow.showCallFloat(this);
        }
        UpdateDialog.checkForUpdate(this, false);
    }

    protected void onPrepareUi() {
    }

    /**
     * EventBus matches subscribers by the erased EventMessage class, so both this method and
     * evenBus2 receive every EventMessage. For example, code 10009 reloads data here and also
     * selects the home tab there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> eventMessage) {
        int code = eventMessage.getCode();
        switch (code) {
            case 10008:
                // Marks that a connection is awaited, so the next 10010 dismisses the loading view
                // whatever the connection status is.
                waitingForConnect = true;
                showLoading();
                break;

            case 10009:
                playerHelper.hideView();
                CallFloatWindow.hideFloat();
                campDialog.dismiss();//关闭弹窗
                // Reloading rebuilds the fragments and adapter, re-runs IM login and refetches the
                // camp and document prompts.
                loadData();
                break;

            case 10201: {
                if (!isPlayerEnabled()) {
                    break;
                }

                if (playerHelper != null) {

                    playerHelper.showView();
                }
            }
            break;
            case 10010: {
                AppLog.info("eventBus: EVENT_SELECT_COURSE_END");
                // The loading view closes only if IM is connected or a 10008 wait is pending.
                // Otherwise the 10010 event is ignored.
                if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED || waitingForConnect) {
                    waitingForConnect = false;
                    dismissLoading();
                }


            }


            break;
            case 10202:
                reloginAndCheckCall();
                break;
        }
    }

    /**
     * Handles the tab-switching codes: 10009 selects the home tab and 10030 selects the me tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus2(EventMessage eventMessage) {
        int code = eventMessage.getCode();
        switch (code) {
            case 10009:
                // Switch to the homepage
                tabGroupView.setSelected(MainTab.HOMEWORD.getIndex());
                break;
            case 10030:
                tabGroupView.setSelected(MainTab.ME.getIndex());
                break;
        }
    }

    /**
     * Each index is the tab's position in the pager, in the tab-name array and in tabIcons.
     */
    public enum MainTab {
        HOMEWORD(0),
        MESSAGE(1),
        CONTACT(2),
        ME(3);

        private int index;

        MainTab(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Drawable resources in MainTab order: home, message, contacts, me.
     */
    private int[] tabIcons = {R.drawable.maintab_plan, R.drawable.maintab_msg,
            R.drawable.maintab_contacts, R.drawable.maintab_me};

    /**
     * Only creates and configures the dialog; checkPrivacyPolicy decides whether it is shown.
     * Closing the dialog marks privacy as not accepted. Confirming runs the startup chain, marks
     * privacy accepted and reports the acceptance to the server, whose result is ignored.
     */
    private void showPrivacyDialog() {
        privacyDialog = new PrivacyAlertDialog();

        privacyDialog.setTitle("用户协议和隐私政策");
        privacyDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {
                BaseApp.setPrivacyAccepted(false);
            }

            @Override
            public void confirm() {
                //进行主要业务逻辑的初始化sdk
                reloginAndCheckCall();
                BaseApp.setPrivacyAccepted(true);
                ApiClient.submitPrivacy(BaseApp.getUserId(), new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String bean) {

                    }

                    @Override
                    public void fail(String msg) {

                    }
                });
            }
        });
    }

    /**
     * Clears the stored is_lived flag at startup. Incoming-call handling reads this flag, together
     * with CallRouter.isLiveRunning, to decide whether to refuse a call.
     */
    private void resetLiveState() {
        SpUtils.put(BaseApp.getContext(), "is_lived", false);

    }

    /**
     * Builds one ItemInfo per MainTab. start holds the page index, label comes from the
     * cc_tab_names array at that index, and end holds the icon resource. The string array
     * therefore needs at least four entries.
     */
    private void initTabs() {
        String[] tabNames = getResources().getStringArray(R.array.cc_tab_names);
        tabItems = new ArrayList<>();
        for (MainTab tab : MainTab.values()) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.start = tab.getIndex();
            itemInfo.label = tabNames[tab.getIndex()];
            itemInfo.end = tabIcons[tab.getIndex()];
            tabItems.add(itemInfo);
        }

        tabGroupView.setTabs(tabItems, new TabGroupView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(View v, ItemInfo item) {
                // The pager moves only when the tapped tab differs from the current page.
                // Selecting the me tab then posts 100011; tapping a tab that is already selected
                // posts nothing.
                if (viewPager.getCurrentItem() != item.start) {
                    viewPager.setCurrentItem(item.start);
                    if (item.start == MainTab.ME.getIndex()) {
                        EventBus.getDefault().post(new EventMessage<>(100011));
                    }
                }
            }
        });
        tabGroupView.setOnTabDoubleClickListener(new MainBottomTabGroupView.OnTabDoubleClickListener() {
            @Override
            public void onTabDoubleClick(ItemInfo itemInfo, View v) {

            }


        });
        ((MainBottomTabItem) tabGroupView.getTabView(MainTab.MESSAGE.getIndex())).setTabUnReadNumDragListener(new DragPointView.OnDragListener() {
            @Override
            public void onDrag() {

            }
        });
    }


    /**
     * Undoes the registrations made in initData2 and loadData: the unread observer and the network
     * receiver.
     */
    protected void releaseListeners() {
        ChatManager.getInstance().removeUnreadObserver(unReadObserver);
        unregisterReceiver(netChangedReceiver);
    }


    public void showPermissionPage() {
        SpUtils.put(BaseApp.getContext(), "showPermission", false);
        DialogHelper.showPermissionDeniedDialog(this);
    }

    /**
     * Only event code 10101 is inspected. Both CONNECTED and UNCONNECTED post 10010 so that the
     * loading view can react; every other status is ignored here.
     */
    @Override
    public void imConnectStatus(EventMessage<RongIMClient.ConnectionStatusListener.ConnectionStatus> eventMessage) {
        super.imConnectStatus(eventMessage);
        if (eventMessage.getCode() == 10101) {
            RongIMClient.ConnectionStatusListener.ConnectionStatus status = eventMessage.getData();
            switch (status) {
                case CONNECTED:

                    AppLog.infoWithTag(ImLogTag.TAG, "im 已连接");
                    EventBus.getDefault().post(new EventMessage<>(10010));
                    break;
                case UNCONNECTED:
                    AppLog.infoWithTag(ImLogTag.TAG, "im 连接已断开");
                    EventBus.getDefault().post(new EventMessage<>(10010));
                    break;
            }
        }


    }

    @Override
    public boolean isPlayerEnabled() {
        return true;
    }

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long mExitTime = 0;

    /**
     * Exits on a second press within 2000 ms. For example, a press at 10000 shows the toast and
     * records 10000; a press at 11500 is 1500 later, so it exits and clears all activities. A
     * press at 12500 instead would show the toast again.
     */
    @Override
    public void onBackPressed() {
        long nowtime = System.currentTimeMillis();
        if (nowtime - mExitTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出");
            mExitTime = nowtime;
        } else {
            super.onBackPressed();
            ActivityManager2.getInstance().removeAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        releaseListeners();
        ChatManager.getInstance().removeReceiveListener(this);
        super.onDestroy();
    }

    /**
     * The back key is consumed here and always returns true. The app closes when
     * DensityUtil.isFastClick reports a repeat on the decor view within its 1000 window; otherwise
     * a hint toast is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DensityUtil.isFastClick(getWindow()
                    .getDecorView(), 1000)) {
                ActivityManager2.getInstance().removeAllActivity();
                finish();
            } else {
                ToastUtil.showToast(getHostActivity(), "再按一次退出应用");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs when the activity is brought back with a new intent. It repeats the intent action, IM
     * login and the float-window step, and then switches to the message tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent keeps returning the original intent unless it is replaced, so
        // handleIntentAction would otherwise read stale ACTION_TYPE extras.
        setIntent(intent);
        handleIntentAction();
        AppLog.infoWithTag(ImLogTag.TAG, "onNewIntent");
        autoLoginIm();

        if (!RtcManager.getInstance().isVoipOnline()) {

            //模拟普通拨打，手动打开悬浮窗
            RtcManager.getInstance().getRtcSession().setCallType("call_type_default_voip");
            CallFloatWindow.showCallFloat(this);
        }

        tabGroupView.setSelected(MainTab.MESSAGE.getIndex());
    }

    /**
     * The ReceivedProfile overload defers to the listener interface's default; the dispatch logic
     * lives in the int overload.
     */
    @Override
    public boolean onReceived(Message message, ReceivedProfile left) {
        return RongIMClient.OnReceiveMessageListener.super.onReceived(message, left);
    }

    /**
     * Request codes and grant results are passed on to PermissionResultHandler with this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.onResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateHomeTabName();
    }

    /**
     * The post runs after layout, when tabGroupView has a real height; getHeight returns 0 before
     * that. The bar's height is then passed to the player helper's setPosition.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tabGroupView.post(new Runnable() {
            @Override
            public void run() {
                if (playerHelper != null) {

                    playerHelper.setPosition(0, tabGroupView
                            .getHeight(), true);
                }

            }
        });
    }

    /**
     * The order matters. The receive listener and the network receiver are registered first. The
     * tabs must exist before setSelected. The privacy dialog is created before checkPrivacyPolicy
     * may show it. loadData builds the fragments the pager needs.
     */
    @Override
    public void initData2() {
        showLoading();
        resetLiveState();
        ChatManager.getInstance().addReceiveListener(this);
        netChangedReceiver = NetworkMonitor.register(this);
        ActionUserManager.getInstance().actionUserAwaken();
        handleIntentAction();
        initTabs();
        showPrivacyDialog();
        tabGroupView.setSelected(MainTab.HOMEWORD.getIndex());
        loadData();
        checkPrivacyPolicy();
        Logger.withTag(tagName).log("Run App");
    }


    /**
     * Creates a fresh dialog on each loadData call. Picking a camp opens its detail page and
     * closes the dialog.
     */
    private void initCampDialog() {
        campDialog = new OpenCampDialog();
        campDialog.setListener(bean -> {
            openCampDetail(bean);
        });
    }

    /**
     * The prefs flag main_request_notify makes the badge permission request run once: the first
     * call applies it and sets the flag, and later calls see true and skip it.
     */
    private void requestNotifyPermission() {
        boolean done = (boolean) SpUtils.get(MainActivity.this, "main_request_notify", false);
        if (!done) {
            PermissionHelper.applyBadgeForManufacturer(this);
            SpUtils.put(MainActivity.this, "main_request_notify", true);
        }
    }

    private void openCampDetail(CampListBean bean) {
        CampDetailActivity.start(this, bean);
        campDialog.dismiss();
    }

    /**
     * The count passed by the observer is only a trigger; updateUnreadCount queries the total
     * again.
     */
    UnReadMessageManager.IUnReadMessageObserver unReadObserver = count -> updateUnreadCount(count);
    /**
     * Requests the unread total for ChatManager.conversationTypes and shows it on the message
     * tab's badge; errors leave the badge unchanged.
     */
    private void updateUnreadCount(int count) {
        AppLog.info("IM--未读observerUnRead:" + count);
        MainBottomTabItem messageTab = ((MainBottomTabItem) tabGroupView.getTabView(MainTab.MESSAGE.getIndex()));
        ChatManager.getInstance().getUnreadCount2(ChatManager.conversationTypes, false, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }

            @Override
            public void onSuccess(Integer unreadCount) {
                if (unreadCount != null) {
                    // Totals above 99 show "...", others show the number. The badge is hidden for
                    // 0. For example, 150 gives "..." and is visible, 7 gives "7", and 0 gives "0"
                    // but hidden.
                    if (unreadCount > 99) {
                        messageTab.setNum("...");
                    } else {
                        messageTab.setNum("" + unreadCount);
                    }

                    messageTab.setNumVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    AppLog.info("IM--未读getUnReadCount:" + unreadCount);

                }

            }
        });
    }

    /**
     * Calls refreshIfVisible only when the fragment at currentPosition is a MainFragment2. Any
     * exception, such as a null or too-short list, is caught and printed.
     */
    private void refreshCurrentFragment() {
        try {
            Fragment fragment = fragments.get(currentPosition);
            if (fragment instanceof MainFragment2) {
                ((MainFragment2) fragment).refreshIfVisible();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from initData2 and on event 10009. The camp dialog is created before the camp request
     * so that its callback has a dialog to fill.
     */
    private void loadData() {
        initCampDialog();
        AppLog.infoWithTag(ImLogTag.TAG, "load");
        autoLoginIm();
        //1.加载Fragment
        initFragments();
        //获取spu值 boolean如果是true说明请求过了
        requestNotifyPermission();

        updateHomeTabName();
        ChatManager.getInstance().addUnreadObserver(unReadObserver, ChatManager.conversationTypes);
        // The camp dialog is shown only when both the dialog and the returned data are non-null. A
        // failure does nothing.
        ApiClient.getInstance().showCamp(new ApiClient.ResultCallback<CampListBean>() {
            @Override
            public void success(CampListBean data) {
                if (campDialog != null && data != null) {
                    campDialog.setCampBean(data);
                    campDialog.showDialog(getSupportFragmentManager(), true, "openCamera");
                }

            }

            @Override
            public void fail(String msg) {

            }
        });

        // Only the JG class type checks family-document stats. An alert status of 1 opens the web
        // page at USER_DOC_URL followed by the user id.
        int classType = BaseApp.loadClassType();
        if (classType == AppType.JG.getCode()) {
            ApiClient.getInstance().getUserDocStats(new ApiClient.ResultCallback<UserDocStatsBean>() {
                @Override
                public void success(UserDocStatsBean data) {
                    if (null != data && data.getAlertStatus() == 1) {
                        ARouter.getInstance().build("/xzjy/web_userdoc").withObject("route_data", new WebParamBean(ApiUrls.USER_DOC_URL + BaseApp
                                .getUserId(), 0, "家庭档案")).navigation();
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });
        } else if (BaseApp.loadClassType() == AppType.CC.getCode()) {
            // nothing to do for CC
        }

    }

    /**
     * The home tab's label follows the class type: CC uses R.string.plan and every other type uses
     * R.string.plan_jg. onResume runs this again, so a changed class type is picked up.
     */
    private void updateHomeTabName() {
        MainBottomTabItem tabItem = (MainBottomTabItem) tabGroupView.getTabView(MainTab.HOMEWORD.getIndex());
        int classType = BaseApp.loadClassType();
        if (classType == AppType.CC.getCode()) {
            tabItem.setName(getResources().getString(R.string.plan));

        } else {
            tabItem.setName(getResources().getString(R.string.plan_jg));

        }
    }

    /**
     * Dispatches on the type of the message content. The first branch that matches wins, so each
     * content class is handled by the earliest branch for it. UI work is posted through
     * mainHandler or ThreadUtils.runOnUiThread. Every path returns false.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        MessageContent mc = message.getContent();
        // The message is kept in openLiveMessage, and a refresh of the current page is posted.
        if (mc instanceof OpenLiveMessage) {
            openLiveMessage = (OpenLiveMessage) mc;
            mainHandler.post(()-> {

                        refreshCurrentFragment();

                    });

        } else if (mc instanceof CallAgainMessage) {
            // Relies on the fragment order: index 2 must be the ContactListFragment. The default
            // VoIP type is set only when no call is online; then contacts are reloaded and the
            // float window is shown.
            AppLog.info("重新加入");
            ContactListFragment contactListFragment = (ContactListFragment) fragments.get(2);
            if (!RtcManager.getInstance().isVoipOnline()) {
                RtcManager.getInstance().getRtcSession().setCallType("call_type_default_voip");
            }
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contactListFragment.loadContacts(1, false);
                    CallFloatWindow.showCallFloat(getHostActivity());
                }
            });

        } else if (mc instanceof CallOverMessage) {
            CallOverMessage callOverMessage = (CallOverMessage) mc;
            ContactListFragment contactListFragment = (ContactListFragment) fragments.get(2);
            AppLog.info(callOverMessage.getCallId() + "通话结束消息");
            // Contacts are reloaded only when the ended call is the current call. The call service
            // is stopped for every over message. The call engine hides the float window and tells
            // the listeners; a connected call is marked ended and its channel left here.
            if (TextUtils.equals(callOverMessage.getCallId(), RtcManager.getInstance().getRtcSession().getCallId())) {
                if (RtcManager.getInstance().isVoipOnline()) {
                    RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_FINISH);
                    RtcManager.getInstance().leaveChannel();
                    RtcManager.getInstance().pausePublish();
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        contactListFragment.loadContacts(1, false);
                    }
                });

            }
            CallService.stopCallService();

        } else if (mc instanceof CallStartMessage) {
            // Incoming default call. It is refused with a toast while is_lived is true or a live
            // is running. Otherwise the player view is hidden, the shared session is set to
            // incoming with this call id and the default type, and the call screen opens.
            CallStartMessage callStartMessage = (CallStartMessage) mc;
            AppLog.info(callStartMessage.getCallId() + "来电通知");


            if (!(boolean) SpUtils.get(this, "is_lived", false) && !CallRouter.isLiveRunning()) {
                if (playerHelper != null) {

                    playerHelper.hideView();
                }

                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING);
                RtcManager.getInstance().getRtcSession().setCallId(callStartMessage.getCallId());
                RtcManager.getInstance().getRtcSession().setCallType("call_type_default_voip");
                // A destruct time of 0 is replaced by the current time before the message is
                // saved, so the stored copy always carries a timestamp.
                if (callStartMessage.getDestructTime() == 0) {
                    callStartMessage.setDestructTime(System.currentTimeMillis());
                }

                // The message is saved as JSON under CALL_TIME_SAMPLE. The individual and guardian
                // branches use CALL_TIME_SAMPLE2 and CALL_TIME_SAMPLE3, so the three call types do
                // not overwrite each other.
                SpUtils.put(BaseApp.getContext(), PrefKey.CALL_TIME_SAMPLE.name(), GsonUtil.getInstance().toJson2(callStartMessage));
                CallRouter.startCall(this, callStartMessage.getCallId());
            } else {
                ToastUtil.showToast(this, "当前正在直播中，无法接听电话...");

            }
        } else if (mc instanceof CallOverMessage) {
            CallOverMessage callOverMessage = (CallOverMessage) mc;
            AppLog.info(callOverMessage.getCallId() + "通话结束消息");
            if (TextUtils.equals(callOverMessage.getCallId(), RtcManager.getInstance().getRtcSession().getCallId())) {
                if (RtcManager.getInstance().isVoipOnline()) {
                    RtcManager.getInstance().leaveChannel();
                    RtcManager.getInstance().pausePublish();
                }
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_FINISH);
                CallFloatWindow.hideFloat();
                Set<RtcListener> set = LiveManager.getInstance().getListeners();
                if (null != set) {
                    for (RtcListener rtcListener : set) {
                        rtcListener.onReconnecting();
                    }
                }
            }

        } else if (mc instanceof CallEvaluateMessage) {
            // The alert request is sent only when i is 0; for any other value the message is only
            // logged.
            AppLog.info("收到弹出评价通知" + i);
            if (i == 0) {
                CallEvaluateMessage evaluateMessage = (CallEvaluateMessage) mc;
                CallAlertRequest request = new CallAlertRequest();
                request.setCallId(evaluateMessage.getCallId());
                OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<CallAlertBean>>(getHostActivity()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommonResponse<CallAlertBean> response, int id) {
                        if (response != null && response.getStatus() == 1 && response.getData() != null) {
                            CallAlertBean data = response.getData();
                            // The dialog step runs 200 ms later. An alert status of "1" shows the
                            // comment dialog with the returned data and hides the float window;
                            // any other status dismisses it. A non-success response or missing
                            // data does nothing.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (data.getAlertStatus().equals("1")) {
                                        if (commentDialog != null) {
                                            commentDialog.setAlertBean(response.getData());
                                            commentDialog.show(getSupportFragmentManager(), "comment");
                                            CallFloatWindow.hideFloat();
                                        }
                                    } else {
                                        commentDialog.dismiss();
                                    }
                                }
                            }, 200);
                        }
                    }
                });
            }

        } else if (mc instanceof CallAgainMessage) {
            AppLog.info("重新加入");
            if (!RtcManager.getInstance().isVoipOnline()) {

                RtcManager.getInstance().getRtcSession().setCallType("call_type_default_voip");
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallFloatWindow.showCallFloat(getHostActivity());
                }
            });
        } else if (mc instanceof IndividualStartMessage) {
            // Incoming individual call. It follows the same rule as the default call but sets
            // call_type_individual_voip and stores the message under CALL_TIME_SAMPLE2.
            IndividualStartMessage individualStartMessage = (IndividualStartMessage) mc;
            AppLog.info(individualStartMessage.getCallId() + "个案来电通知");
            if (!(boolean) SpUtils.get(this, "is_lived", false) && !CallRouter.isLiveRunning()) {
                if (playerHelper != null) {

                    playerHelper.hideView();
                }
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING);
                RtcManager.getInstance().getRtcSession().setCallId(individualStartMessage.getCallId());
                RtcManager.getInstance().getRtcSession().setCallType("call_type_individual_voip");
                if (individualStartMessage.getDestructTime() == 0) {
                    individualStartMessage.setDestructTime(System.currentTimeMillis());
                }
                SpUtils.put(BaseApp.getContext(), PrefKey.CALL_TIME_SAMPLE2.name(), GsonUtil.getInstance().toJson2(individualStartMessage));
                CallRouter.startCall(this, individualStartMessage.getCallId());
            } else {
                ToastUtil.showToast(this, "当前正在直播中，无法接听电话...");

            }

        } else if (mc instanceof IndividualOverMessage) {
            // Handles the end of an individual call. If the id matches the current session call,
            // the channel is left and publishing paused when online, the session is marked
            // finished, the float window is hidden, and each LiveManager listener gets
            // onReconnecting.
            IndividualOverMessage individualOverMessage = (IndividualOverMessage) mc;
            if (TextUtils.equals(individualOverMessage.getCallId(), RtcManager.getInstance().getRtcSession().getCallId())) {
                if (RtcManager.getInstance().isVoipOnline()) {
                    RtcManager.getInstance().leaveChannel();
                    RtcManager.getInstance().pausePublish();
                }
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_FINISH);
                CallFloatWindow.hideFloat();
                Set<RtcListener> set = LiveManager.getInstance().getListeners();
                if (null != set) {
                    for (RtcListener rtcListener : set) {
                        rtcListener.onReconnecting();
                    }
                }
            }


            // 11001 is posted for every individual over message, whether or not its call id
            // matched the session.
            EventBus.getDefault().post(new EventMessage<>(11001));
        } else if (mc instanceof IndividualEvaluateMessage) {
            // The float window is hidden for every individual evaluate message, but the alert is
            // fetched only when i is 0.
            AppLog.info("收到个案弹出评价通知" + i);
            CallFloatWindow.hideFloat();
            if (i == 0) {

                IndividualEvaluateMessage evaluateMessage = (IndividualEvaluateMessage) mc;
                String callId = evaluateMessage.getCallId();
                IndividualCallApi.fetchCallAlert(callId, new ChatManager.UserInfoCallback<CallAlertBean>() {
                    @Override
                    public void success(CallAlertBean bean) {

                        AppLog.info("收到个案弹出评价通知" + bean.toString());

                        // An alert status of "1" opens the case history page for the returned call
                        // id; any other status does nothing.
                        if (bean.getAlertStatus().equals("1")) {


                            ARouter.getInstance().build("/xzjy/contract_case_history").withString("route_data", bean.getCallId()).navigation();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        AppLog.info(msg);
                        AppLog.info("收到个案弹出评价通知失败" + msg);
                    }
                });

            }


        } else if (mc instanceof IndividualAgainMessage) {
            AppLog.info("重新加入");
            if (!RtcManager.getInstance().isVoipOnline()) {

                RtcManager.getInstance().getRtcSession().setCallType("call_type_individual_voip");
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallFloatWindow.showCallFloat(getHostActivity());
                }
            });
        } else if (mc instanceof GuardianStartMessage) {
            // Incoming guardian call. It follows the same rule as the other start messages but
            // uses call_type_guardian_voip and stores the message under CALL_TIME_SAMPLE3.
            GuardianStartMessage guardianStartMessage = (GuardianStartMessage) mc;
            AppLog.info(guardianStartMessage.getCallId() + "守护计划来电通知");
            if (!(boolean) SpUtils.get(this, "is_lived", false) && !CallRouter.isLiveRunning()) {
                if (playerHelper != null) {

                    playerHelper.hideView();
                }

                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_INCOMING);
                RtcManager.getInstance().getRtcSession().setCallId(guardianStartMessage.getCallId());
                RtcManager.getInstance().getRtcSession().setCallType("call_type_guardian_voip");
                if (guardianStartMessage.getDestructTime() == 0) {
                    guardianStartMessage.setDestructTime(System.currentTimeMillis());
                }

                SpUtils.put(BaseApp.getContext(), PrefKey.CALL_TIME_SAMPLE3.name(), GsonUtil.getInstance().toJson2(guardianStartMessage));
                CallRouter.startCall(this, guardianStartMessage.getCallId());
            } else {
                ToastUtil.showToast(this, "当前正在直播中，无法接听电话...");

            }
        } else if (mc instanceof GuardianOverMessage) {
            // Same teardown as for an individual over message, but no event is posted afterwards.
            GuardianOverMessage guardianOverMessage = (GuardianOverMessage) mc;
            AppLog.info(guardianOverMessage.getCallId() + "守护计划通话结束");
            if (TextUtils.equals(guardianOverMessage.getCallId(), RtcManager.getInstance().getRtcSession().getCallId())) {
                if (RtcManager.getInstance().isVoipOnline()) {
                    RtcManager.getInstance().leaveChannel();
                    RtcManager.getInstance().pausePublish();
                }
                RtcManager.getInstance().getRtcSession().setActionType(VoIPAction.ACTION_FINISH);
                CallFloatWindow.hideFloat();
                Set<RtcListener> set = LiveManager.getInstance().getListeners();
                if (null != set) {
                    for (RtcListener rtcListener : set) {
                        rtcListener.onReconnecting();
                    }
                }
            }
        } else if (mc instanceof GuardianEvaluateMessage) {
            // Mirrors the individual evaluate branch. The float window is always hidden, the alert
            // is fetched from GuardCallApi only when i is 0, and status "1" opens the guardian
            // history page.
            AppLog.info("收到守护计划弹出评价通知" + i);
            CallFloatWindow.hideFloat();
            if (i == 0) {

                GuardianEvaluateMessage evaluateMessage = (GuardianEvaluateMessage) mc;
                String callId = evaluateMessage.getCallId();
                GuardCallApi.getCallAlert(callId, new ChatManager.UserInfoCallback<CallAlertBean>() {
                    @Override
                    public void success(CallAlertBean bean) {

                        AppLog.info("收到守护计划弹出评价通知" + bean.toString());

                        if (bean.getAlertStatus().equals("1")) {


                            ARouter.getInstance().build("/xzjy/contract_guardian_history").withString("route_data", bean.getCallId()).navigation();
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        AppLog.info(msg);
                        AppLog.info("收到个案弹出评价通知失败" + msg);
                    }
                });

            }

        } else if (mc instanceof UploadLogMessage) {
            // A remote request to upload logs; false is passed as the first argument to
            // AppLog.uploadLogs.
            Logger.withTag("==>IM").log("pull log");
            AppLog.uploadLogs(false, null);
        }
        return false;
    }

    /**
     * Serves the activity's fragment list by position. Its size gives the page count, so adding or
     * removing a fragment changes the number of pages.
     */
    private class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are destroyed and re-created rather than reused.
            return POSITION_NONE;
        }

    }
}
