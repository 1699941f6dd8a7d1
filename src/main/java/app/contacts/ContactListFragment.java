/*
 * Fetches the contact payload from the server and turns it into the list rows, side-bar letters
 * and an ongoing-voice-call banner on the inherited contacts screen. loadContacts sends one
 * request and hands a good response to showContactList. There, the type argument picks how much is
 * redrawn: 0 rebuilds banner, fixed entries, letters and list; 1 only the banner and floating call
 * window; 2 only the list. initView and the event subscriber load with type 1, and loadData loads
 * with type 0 and the pull spinner. Taps on rows go through navigateToItem, which opens chats or
 * routes to fixed pages.
 */
package app.contacts;

import android.text.TextUtils;
import android.view.View;

import app.rtc.CallRouter;

import com.beltenor.xzccparent.config.BaseApp;
import constants.AppType;
import com.beltenor.xzccparent.model.bean.Calling;
import com.beltenor.xzccparent.model.bean.ContactBean;
import com.beltenor.xzccparent.model.bean.ContactGroupBean;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import app.model.ListItemType;
import com.beltenor.xzccparent.model.bean.UserList;
import com.beltenor.xzccparent.model.request.ContactListRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.view.CallFloatWindow;
import com.beltenor.xzccparent.widget.VoipTipView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import event.EventMessage;
import router.Router;
import app.ui.contacts.ContactsListFragment;
import app.util.AppLog;
import app.util.ContactListBuilder;
import app.util.DensityUtil2;
import app.util.ToastUtil;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListFragment extends ContactsListFragment {

    /**
     * Pads the root view's top by the status bar height so content starts below it; getView() must
     * already exist when this runs.
     */
    private void applyStatusBarPadding() {
        getView().setPadding(0, DensityUtil2.getStatusBarHeight(getContext()), 0, 0);
    }

    /**
     * Does nothing until BaseApp.ensurePrivacyAccepted() returns true. Friend and group rows open
     * a RongIM private or group chat keyed by the row id, titled with its display name. Guard and
     * case rows open fixed router paths and ignore the id. Any other type falls through with no
     * action.
     */
    private void navigateToItem(View view, int position, ListItemModel model) {
        if (!BaseApp.ensurePrivacyAccepted()) {
            return;
        }

        ListItemType type = model.getType();
        switch (type) {
            case FRIEND:
                RongIM.getInstance().startPrivateChat(getContext(), model.getId(), model.getDisplayName());
                break;
            case GROUP:
                RongIM.getInstance().startGroupChat(getContext(), model.getId(), model.getDisplayName());
                break;
            case GUARD:
                Router.getInstance().build("/xzjy/contract_guardian").navigation();
                break;
            case CASE:
                Router.getInstance().build("/xzjy/contract_case").navigation();
                break;
        }
    }

    /**
     * Does nothing when the response has no data. Type 0 is a full rebuild, 1 covers the call
     * banner plus the floating window, and 2 covers the list only without fixed entries or
     * letters; any other value draws nothing.
     */
    private void showContactList(CommonResponse<ContactGroupBean> response, int type) {
        if (response.getData() != null) {
            List<ListItemModel> list = new ArrayList<>();
            final List<UserList> userList = response.getData().getUserList();
            final Calling calling = response.getData().getCalling();
            List<String> firstLetterList;
            if (type == 0) {
                // Cleared first so repeated loads never stack more than one banner.
                voipEnter.removeAllViews();
                if (calling != null) {
                    if (calling.getCallUserList() != null && calling.getCallUserList().size() > 0) {
                        VoipTipView vtp_contact = new VoipTipView(getHostActivity());
                        // The count shown is the listed call users plus one, e.g. two users in the
                        // list gives 3.
                        vtp_contact.setContent((calling.getCallUserList().size() + 1) + "人正在语音通话");
                        vtp_contact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click reuses the call id from this response's calling
                                // object.
                                CallRouter.startCall(getContext(), calling.getCallId());
                            }
                        });
                        voipEnter.addView(vtp_contact);
                    }
                }

                firstLetterList = new ArrayList<>();

                // The two fixed entries are added only for the CC app type, ahead of all server
                // rows; each also pushes a single space into the letter list.
                if (BaseApp.loadClassType() == AppType.CC.getCode()) {
                    ContactBean caseContact = new ContactBean();
                    ListItemType caseType = ListItemType.CASE;
                    caseContact.setContactType(caseType.getCode());
                    caseContact.setContactImage("http://images.example/inheritFile/oss/image/download/d73d83ebda794a94a93846ed2e89312f.JPEG");
                    caseContact.setContactName("个案咨询");

                    list.add(ContactListBuilder.createContactItem("", caseContact, caseType));
                    firstLetterList.add(" ");

                    ContactBean guardContact = new ContactBean();
                    ListItemType guardType = ListItemType.GUARD;
                    guardContact.setContactType(guardType.getCode());
                    guardContact.setContactName("守护计划");

                    list.add(ContactListBuilder.createContactItem("", guardContact, guardType));
                    firstLetterList.add(" ");
                }

                for (UserList section : userList) {
                    if (section.getContactList() != null) {
                        for (ContactBean contactBean : section.getContactList()) {
                            // Contact type 1 becomes a group row and type 2 a friend row, both
                            // tagged with the section's letter; any other contact type is dropped.
                            if (contactBean.getContactType() == 1) {
                                list.add(ContactListBuilder.createGroupItem(section.getCharName(), contactBean));
                            } else if (contactBean.getContactType() == 2) {
                                list.add(ContactListBuilder.createFriendItem(section.getCharName(), contactBean));
                            }
                        }
                    }
                    // A section with an empty letter still contributes its rows but adds no
                    // side-bar entry, while a section with no contacts still adds its letter.
                    if (!TextUtils.isEmpty(section.getCharName())) {
                        firstLetterList.add(section.getCharName());
                    }
                }
                getSideBar().setbShow(firstLetterList);
                getAdapter().setData(list);
            } else if (type == 1) {
                // Only the banner is rebuilt here; the list and side bar keep their current data.
                if (voipEnter != null) {
                    voipEnter.removeAllViews();
                }
                // The floating call window is refreshed whenever a calling object is present, even
                // if its user list is empty.
                if (calling != null) {
                    if (calling.getCallUserList() != null && calling.getCallUserList().size() > 0) {
                        VoipTipView vtp_contact = new VoipTipView(getHostActivity());
                        vtp_contact.setContent((calling.getCallUserList().size() + 1) + "人正在语音通话");
                        vtp_contact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallRouter.startCall(getContext(), calling.getCallId());
                            }
                        });
                        if (voipEnter != null) {
                            voipEnter.addView(vtp_contact);
                        }
                    }
                    //同时刷新视频界面
                    CallFloatWindow.refreshFloat(BaseApp.getContext());
                }
            } else if (type == 2) {
                // Same row mapping as type 0 but without fixed entries, and the side bar keeps its
                // previous letters.
                for (UserList section : userList) {
                    if (section.getContactList() != null) {
                        for (ContactBean contactBean : section.getContactList()) {
                            if (contactBean.getContactType() == 1) {
                                list.add(ContactListBuilder.createGroupItem(section.getCharName(), contactBean));
                            } else if (contactBean.getContactType() == 2) {
                                list.add(ContactListBuilder.createFriendItem(section.getCharName(), contactBean));
                            }
                        }
                    }
                }
                getAdapter().setData(list);
            }
        }
    }

    /**
     * Sends a new ContactListRequest on each call. The refresh flag only controls the pull spinner
     * and the refreshing field, which are reset on error and in the response's finally block.
     */
    public void loadContacts(final int type, final boolean refresh) {
        if (refresh) {
            refreshLayout.setRefreshing(true);
        }

        ContactListRequest contactListRequest = new ContactListRequest();
        OKHttpUtil.getInstance().request(contactListRequest, new ResponseCallback<CommonResponse<ContactGroupBean>>(getContext(), contactListRequest.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                // On network failure the list is replaced by the empty view for every type,
                // including the banner-only type 1.
                getAdapter().showEmptyView();
                if (refresh) {
                    refreshing = false;
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(CommonResponse<ContactGroupBean> response, int id) {
                try {
                    // Status 1 with data is the only success path; anything else shows the server
                    // message when a response exists, then the empty view.
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (response != null) {
                            ToastUtil.showToast(getActivity(), response.getMessage());
                        }
                    } else {
                        showContactList(response, type);
                        // The return still runs the finally block, so the spinner stops on success
                        // too.
                        return;
                    }
                    getAdapter().showEmptyView();
                } catch (Exception e) {
                    // Any exception while drawing falls back to the empty view.
                    getAdapter().showEmptyView();
                    e.printStackTrace();
                } finally {
                    if (refresh) {
                        refreshing = false;
                        refreshLayout.setRefreshing(false);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus2(EventMessage event) {
        // Event code 100010001 triggers a banner-only reload without the spinner; other codes are
        // ignored.
        if (event.getCode() == 100010001) {
            loadContacts(1, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        applyStatusBarPadding();

        // set click listener
        this.setItemClickListener((v, pos, data) -> {
            navigateToItem(v, pos, data);
        });

        // This first load refreshes only the call banner; list rows come from type 0 or 2 loads
        // such as loadData.
        loadContacts(1, false);
    }

    @Override
    public void loadData() {
        // Full rebuild with the pull spinner shown.
        loadContacts(0, true);
    }

}
