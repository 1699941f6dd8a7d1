/*
 * Shows the private and group conversation list through ConversationListAdapterEx and pads the
 * view below the status bar. It subscribes to EventBus from onCreate until onDestroy. The list URI
 * is first set in onViewCreated and is set again whenever an IM connection event reports
 * CONNECTED. getHostActivity supplies the package name for that URI.
 */
package com.beltenor.xzccparent.ui.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.common.app.util.Constants;
import app.util.DensityUtil2;
import com.beltenor.baselib.utils.LogUtil;
import base.common.app.util.event.MainEvent;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.ui.im.adapter.ConversationListAdapterEx;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainConversationListFragment extends ConversationListFragment {

    /**
     * Lists the same two types that setConversationListUri puts in its query.
     */
    public static Conversation.ConversationType[] CONVERSATION_TYPES = new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP};

    private TextView toolbar;
    /**
     * Kept from onAttach so getHostActivity still has an activity when getActivity() returns null.
     */
    private Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    /**
     * 设置聊天页面ui
     */
    private void setupToolbar() {
        // Top padding equals the status bar height, so content starts below it. getView() is
        // needed here, so this must run from onViewCreated or later.
        getView().setPadding(0, DensityUtil2.getStatusBarHeight(getContext()), 0, 0);
        toolbar = getView().findViewById(R.id.toolbar);
    }


    /**
     * 自定义会话列表Adapter（Java代码方式替换默认的会话列表界面）
     */
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapterEx(context);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        {
            // Both calls need the fragment attached and its view created, which holds once
            // super.onViewCreated has returned.
            setConversationListUri();
            setupToolbar();
        }

    }

    /**
     * 设置会话列表填充内容
     */
    private void setConversationListUri() {
        // The app's package name forms the host, and each conversation type becomes a query
        // parameter with the value "false".
        Uri uri = Uri.parse("rong://" +
                getHostActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//好友消息
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//群消息
                .build();
        setUri(uri);
    }

    public Activity getHostActivity() {
        // Falls back to the activity saved in onAttach, so the URI can still be built while
        // getActivity() returns null.
        if (getActivity() != null)
            return getActivity();
        else
            return activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imConnectStatus(MainEvent<RongIMClient.ConnectionStatusListener.ConnectionStatus> event) {
        // 10101 is the code of IM connection status events
        if (event.getCode() == 10101) {
            // Only CONNECTED is handled; every other status passes with no action.
            switch (event.getData()) {
                case CONNECTED: {
                    LogUtil.logWithTag(Constants.TAG, "im 已连接");
                    setConversationListUri();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
