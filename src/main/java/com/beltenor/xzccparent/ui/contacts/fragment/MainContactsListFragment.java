/*
 * Contact list screen. loadContacts sends a ContactListRequest and passes a successful response to
 * handleContactData with a caller-chosen flag. Flag 0 (loadData, with the refresh spinner)
 * rebuilds the voice-call banner, the optional fixed entries, the sidebar index and the list. Flag
 * 1 (initView and the MainEvent subscriber) refreshes only the call banner and the floating call
 * view. Flag 2 rebuilds only the list. Request errors, a status other than 1, null data and thrown
 * exceptions all show the adapter's empty view. Once privacy is accepted, item clicks open a
 * RongIM chat or route to the case or guardian page.
 */
package com.beltenor.xzccparent.ui.contacts.fragment;

import android.text.TextUtils;
import android.view.View;

import app.model.ListItemType;
import base.common.app.config.type.ClassType;
import shared.core.base.call.VoipCallHelper;
import app.util.DensityUtil2;
import com.beltenor.xzccparent.utils.ToastUtil;
import shared.core.base.util.event.MainEvent;
import com.beltenor.baselib.utils.LogUtil;
import shared.core.app.model.ListItemModelFactory;

import com.beltenor.baselib.config.BaseApp;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.baselib.net.NetManager;
import com.beltenor.baselib.net.ResponseCallback;
import com.beltenor.baselib.view.CallFloatView;
import com.beltenor.xzccparent.model.bean.Calling;
import com.beltenor.xzccparent.model.bean.ContactBean;
import com.beltenor.xzccparent.model.bean.ContactGroupBean;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.model.bean.UserList;
import com.beltenor.xzccparent.model.request.ContactListRequest;
import com.beltenor.xzccparent.ui.base.ListBaseFragment;
import com.beltenor.xzccparent.ui.im.adapter.ListContactAdapter;
import com.beltenor.xzccparent.widget.VoipTipView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainContactsListFragment extends ListBaseFragment {


    /**
     * Pads the root view by the status bar height so content starts below it. getView must already
     * exist, so this is called from initView.
     */
    private void applyTopPadding() {
        int top = DensityUtil2.getStatusBarHeight(getContext());
        getView().setPadding(0, top, 0, 0);
    }

    private void handleContactData(CommonResponse<ContactGroupBean> response, int flag) {
        // loadContacts already filters out null data; this check covers direct calls.
        if (response.getData() == null) {
            return;
        }
        List<ListItemModel> list = new ArrayList<>();
        List<UserList> userList = response.getData().getUserList();
        Calling calling = response.getData().getCalling();
        if (flag == 0) {
            voipEnter.removeAllViews();
            // The banner appears only when someone is in a call. Its count is the call user list
            // size plus one, so two users give "3人正在语音通话".
            if (calling != null && calling.getCallUserList() != null && calling.getCallUserList().size() > 0) {
                VoipTipView tipView = new VoipTipView(getHostContext());
                tipView.setContent(calling.getCallUserList().size() + 1 + "人正在语音通话");
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the callId of the response captured here, even if a later refresh
                        // has replaced it.
                        VoipCallHelper.joinCall(getContext(), calling.getCallId());
                    }
                });
                voipEnter.addView(tipView);
            }
            List<String> indexStr = new ArrayList<>();
            // For the CC class type, two fixed entries go at the top. Each adds a " " index entry
            // so the sidebar index stays aligned with the list rows before the letter groups.
            if (BaseApp.getClassType() == ClassType.CC.getValue()) {
                {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setContactType(ListItemType.CASE.getValue());
                    contactBean.setContactImage("http://cdn.example/inheritFile/oss/image/download/d73d83ebda794a94a93846ed2e89312f.JPEG");
                    contactBean.setContactName("个案咨询");
                    ListItemModel model = ListItemModelFactory.createItem("", contactBean, ListItemType.CASE);
                    list.add(model);
                    indexStr.add(" ");
                }
                {
                    ContactBean contactBean = new ContactBean();
                    contactBean.setContactType(ListItemType.GUARD.getValue());
                    contactBean.setContactName("守护计划");
                    ListItemModel model = ListItemModelFactory.createItem("", contactBean, ListItemType.GUARD);
                    list.add(model);
                    indexStr.add(" ");
                }
            }
            // Contact type 1 becomes a friend row and type 2 a group row; any other type is
            // skipped. A null userList throws here, and onResponse catches it and shows the empty
            // view.
            for (UserList listDDBean : userList) {
                if (listDDBean.getContactList() != null) {
                    for (ContactBean contactBean : listDDBean.getContactList()) {
                        if (contactBean.getContactType() == 1)
                            list.add(ListItemModelFactory.createFriendItem(listDDBean.getCharName(), contactBean));
                        else if (contactBean.getContactType() == 2)
                            list.add(ListItemModelFactory.createGroupItem
                                    (listDDBean.getCharName(), contactBean));
                    }
                }
                // A group's letter is indexed whenever it is non-empty, even if the group has no
                // contacts.
                if (!TextUtils.isEmpty(listDDBean.getCharName())) {
                    indexStr.add(listDDBean.getCharName());
                }
            }
            getSideBar().setbShow(indexStr);
            getAdapter().setData(list);
        } else if (flag == 1) {
            if (voipEnter != null) {
                voipEnter.removeAllViews();
            }

            if (calling != null) {
                if (calling.getCallUserList() != null && calling.getCallUserList().size() > 0) {
                    VoipTipView tipView = new VoipTipView(getHostContext());
                    tipView.setContent(calling.getCallUserList().size() + 1 + "人正在语音通话");
                    tipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VoipCallHelper.joinCall(getContext(), calling.getCallId());
                        }
                    });
                    if (voipEnter != null) {
                        voipEnter.addView(tipView);
                    }
                }
                // The floating call view appears whenever a calling object is present, even when
                // its user list is empty and no banner is added.
                CallFloatView.show(BaseApp.getAppContext());
            }
        } else if (flag == 2) {
            // Uses the same friend/group filtering as flag 0, but without fixed entries, the
            // banner or the sidebar index.
            for (UserList userList1 : userList) {
                if (userList1.getContactList() != null) {
                    for (ContactBean contactBean : userList1.getContactList()) {
                        if (contactBean.getContactType() == 1)
                            list.add(ListItemModelFactory.createFriendItem(userList1.getCharName(), contactBean));
                        else if (contactBean.getContactType() == 2)
                            list.add(ListItemModelFactory.createGroupItem(userList1.getCharName(), contactBean));
                    }
                }
            }
            getAdapter().setData(list);
        }
    }


    public void loadContacts(int flag, boolean isDialog) {
        // Only isDialog calls show the spinner; both callbacks reset it and isRefreshing only in
        // that case.
        if (isDialog)
            refreshLayout.setRefreshing(true);
        ContactListRequest request = new ContactListRequest();
        NetManager.getInstance().execute(request, new ResponseCallback<CommonResponse<ContactGroupBean>>(getContext(), request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e(e.getMessage());
                getAdapter().showEmptyView();
                if (isDialog) {
                    isRefreshing = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(CommonResponse<ContactGroupBean> response, int id) {
                try {
                    // A status of 1 counts as success. Any other status shows the server message,
                    // unless the response itself is null.
                    if (response == null ||
                            response.getStatus() != 1 ||
                            response.getData() == null) {
                        if (response != null) {
                            ToastUtil.show(getActivity(), response.getMessage());
                        }
                        getAdapter().showEmptyView();
                        return;
                    }
                    // Runs inside try so that a failure while building rows shows the empty view
                    // instead of crashing.
                    handleContactData(response, flag);
                } catch (Exception e) {
                    getAdapter().showEmptyView();
                    e.printStackTrace();
                } finally {
                    // The finally block stops the spinner even after the early return above.
                    if (isDialog) {
                        isRefreshing = false;
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus2(MainEvent event) {
        // Code 100010001 triggers a flag-1 reload, which refreshes only the call banner and
        // floating view, not the list.
        if (event.getCode() == 100010001) {
            loadContacts(1, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        applyTopPadding();
        setOnItemClickListener((ListContactAdapter.OnContactClickListener<ListItemModel>) (view, position, item) -> {
            // Clicks are ignored until privacy has been accepted.
            if (!BaseApp.ensurePrivacyAccepted()) {
                return;
            }
            switch (item.getType()) {
                case GROUP:
                    RongIM.getInstance().startGroupChat(getContext(), item.getId(), item.getDisplayName());
                    break;
                case FRIEND:
                    RongIM.getInstance().startPrivateChat(getContext(), item.getId(), item.getDisplayName());
                    break;
                case CASE:
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/contract_case").navigation();
                    break;
                case GUARD:
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/xzjy/contract_guardian").navigation();
                    break;
            }
        });
        // This first request only updates call state; the list itself is filled by loadData's
        // flag-0 request.
        loadContacts(1, false);
    }

    @Override
    public void loadData() {
        loadContacts(0, true);
    }
}
