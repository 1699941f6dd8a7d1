/*
 * Shows a group chat's settings screen: a do-not-disturb switch, a grid of group members that the
 * footer expands or collapses, and links to message search and to TouShuActivity. initData2 runs
 * the setup in order. The intent supplies the target id and conversation type, initView reads the
 * stored notification status and builds the member grid, and initData loads the members into the
 * shared members list. The switch works both ways: user toggles send a notification request
 * through setDoNotDisturb, and code that sets the switch from server results detaches the listener
 * first so no request echoes back.
 */
package com.beltenor.xzccparent.ui.im;

import app.api.ChatManager;
import app.api.GroupInfoManager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.request.GetGroupInfoRequest;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.LoadingFooter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import app.util.ViewUtils;

public class RoomDetailActivity extends BaseActivity {

    @BindView(R.id.rv_room_member)
    RecyclerView rvMember;
    @BindView(R.id.sb_disturb)
    Switch sbDisturb;
    @BindView(R.id.tv_search_msg)
    TextView tvSearchMsg;

    /**
     * Set from the intent extra "targetId" and used as the group id for the member load, the
     * notification calls and the search screen.
     */
    private String targetId;
    /**
     * Rebuilt from the int value that start stores.
     */
    private Conversation.ConversationType conversationType;

    private View footerView;
    private TextView footerTextView;
    private RoomMemberAdapter memberAdapter;
    /**
     * False while the grid shows the first page; toggleMemberList flips it on each footer click.
     */
    private boolean membersExpanded;
    private String targetTitle;

    /**
     * Filled by the member-load callback and handed to the adapter as its data; initData empties
     * it before loading.
     */
    private List<UserInfoModel> members = new ArrayList<>();

    /*
        群成员列表初始化
     */
    private void initMemberList() {
        // Five columns, so a page of 20 members would fill four rows.
        rvMember.setLayoutManager(new GridLayoutManager(this, 5));
        // Created without data, and initData supplies the list later; it must exist before
        // initData runs.
        memberAdapter = new RoomMemberAdapter(this, null, true);
        memberAdapter.setPageSize(20);
        rvMember.setAdapter(memberAdapter);
        // The footer is the expand and collapse control, and its text view is kept so
        // toggleMemberList can change the label and the arrow.
        footerView = ViewUtils.createLoadingFooter(this, LoadingFooter.LoadingState.RoomMemberMore);
        footerTextView = (TextView) footerView.findViewById(R.id.loading_text);
        footerView.setOnClickListener(this::onFooterClick);
        memberAdapter.addFooterView(footerView);
    }

    private void initIntentData() {
        targetId = getIntent().getStringExtra("targetId");
        // Falls back to value 0 when the extra is absent.
        conversationType = Conversation.ConversationType.setValue(getIntent().getIntExtra("conversationType", 0));
        targetTitle = getIntent().getStringExtra("target_title");
    }

    /*
        设置免打扰
     */
    private void setDoNotDisturb(CompoundButton buttonView, boolean isChecked) {
        // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY; onSuccess does nothing because
        // the switch already shows the new state.
        ChatManager.getInstance().setConversationNotification(conversationType, targetId, isChecked ?     //与是否勾选一样
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // A failed request reverts the switch. The listener is detached around setChecked,
                // so the revert sends no second request.
                sbDisturb.setOnCheckedChangeListener(null);
                sbDisturb.setChecked(!isChecked);
                sbDisturb.setOnCheckedChangeListener(RoomDetailActivity.this::setDoNotDisturb);
            }
        });
    }

    /*
       群成员列表收起，展开点击监听
     */
    private void onFooterClick(View v) {
        toggleMemberList();
    }

    public static void start(Context context, String targetId, Conversation.ConversationType conversationType, String title) {
        Intent starter = new Intent(context, RoomDetailActivity.class);
        starter.putExtra("targetId", targetId);
        starter.putExtra("conversationType", conversationType.getValue());
        starter.putExtra("target_title", title);
        context.startActivity(starter);
    }

    /*
        收起或展开当前的成员列表
     */
    private void toggleMemberList() {
        // The assignment flips membersExpanded before the test, so the branch follows the new
        // state: the first click expands and the second collapses.
        if (membersExpanded = !membersExpanded) {
            // The expanded state passes page size -1 to the adapter in place of 20.
            memberAdapter.setPageSize(-1);
            footerTextView.setText("收起群成员");
            footerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_detail_more_up, 0);
        } else {
            // Collapsing resets to page 1 with size 20, so the grid returns to the first page.
            memberAdapter.setPageIndex(1);
            memberAdapter.setPageSize(20);
            footerTextView.setText("查看更多群成员");
            footerTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_detail_more, 0);
        }
        // Changing the page settings does not redraw the grid, so the grid is rebound here.
        memberAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // Empties the shared list so a repeated call does not stack duplicates onto an earlier
        // load.
        members.clear();
        GroupInfoManager.getInstance().loadGroupMembers(targetId, new GetGroupInfoRequest.GroupContactCallBack<List<UserInfoModel>>() {
            @Override
            public void success(List<UserInfoModel> data) {
                // Appends the loaded members and rebinds, and the title then shows the count: 12
                // members give "群聊设置(12)".
                members.addAll(data);
                memberAdapter.setData(members);
                toolBar.setTitle("群聊设置" + "(" + members.size() + ")");
            }

            // On failure the grid stays empty and the title stays "群聊设置".
            @Override
            public void fail(String errorMsg) {

            }
        });
        // Runs before the callback returns, so the grid starts bound to the empty list.
        memberAdapter.setData(members);
    }

    /***
     * 勾选表示对当前会话开启免打扰
     * 取消勾选表示恢复当前会话的消息提醒
     */
    private void initListener() {
        sbDisturb.setOnCheckedChangeListener(this::setDoNotDisturb);
    }

    private void initView() {
        toolBar.setTitle("群聊设置");
        // The request is asynchronous, and initListener attaches the switch listener right after
        // it is sent, before the answer may arrive.
        ChatManager.getInstance().getNotificationStatus(conversationType, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // This answer may arrive after initListener has attached the listener, so the
                // listener is detached while the stored state is shown.
                sbDisturb.setOnCheckedChangeListener(null);
                sbDisturb.setChecked(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                sbDisturb.setOnCheckedChangeListener(RoomDetailActivity.this::setDoNotDisturb);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the switch is shown unchecked.
                sbDisturb.setChecked(false);
            }
        });
        initListener();
        initMemberList();

    }

    /**
     * Both ids reach this method through the generated binding, which dispatches by view id.
     */
    @OnClick({R.id.tv_toushu, R.id.tv_search_msg})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_toushu:
                // TouShuActivity is started with no extras.
                startActivity(new Intent(this, TouShuActivity.class));
                break;
            case R.id.tv_search_msg:
                // Passes the same id, type and title on, and the search screen reads them back
                // with the same extra keys.
                SearchMsgActivity.start(this, targetId, conversationType, targetTitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData2() {
        // Order matters. Intent data comes first because initView and initData use targetId and
        // conversationType, and initView comes before initData because initData needs the adapter
        // built in initMemberList.
        initIntentData();
        initView();
        initData();
        ChatManager.getInstance().fetchUserInfo(targetId, 2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_detail;
    }

    /*
        设置群成员信息适配器
     */
    private class RoomMemberAdapter extends CommonBaseAdapter<UserInfoModel> {

        public RoomMemberAdapter(Context context, List<UserInfoModel> data, boolean useFooter) {
            super(context, data, useFooter);
        }

        @Override
        protected void convert(ViewHolder2 holder, UserInfoModel userInfoModel, int position) {
            ImageView imageView = (ImageView) holder.getView(R.id.mv_item_avatar);
            // Glide is bound to the host activity and shows the default avatar while the image
            // loads.
            Glide.with(getHostActivity()).load(userInfoModel.getUserImage()).placeholder(R.drawable.ic_info_default_avatar)
                    .into(imageView);
            holder.setText(R.id.tv_item_name, userInfoModel.getName());
            TextView mTag = (TextView) holder.getView(R.id.tag);
            // Types 1 and 2 take priority, and the admin label is checked only when the type is
            // neither: a type 2 member with adminType 1 shows "督导".
            if (userInfoModel.getType() == 1) {
                mTag.setText("总督导");
            } else if (userInfoModel.getType() == 2) {
                mTag.setText("督导");
            } else {
                if (userInfoModel.getAdminType() == 1) {
                    mTag.setText("管理员");
                }
            }
            // The same three conditions decide visibility. INVISIBLE rather than GONE keeps the
            // tag's space, and setting it on every bind stops a recycled cell from keeping an
            // earlier member's tag.
            if (userInfoModel.getType() == 1 || userInfoModel.getType() == 2 || userInfoModel.getAdminType() == 1) {
                mTag.setVisibility(View.VISIBLE);
            } else mTag.setVisibility(View.INVISIBLE);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_remember;
        }
    }
}
