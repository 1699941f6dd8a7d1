/*
 * Shows the members of a conversation as a searchable, letter-indexed list. When a member is
 * tapped, it passes that member to RongMentionManager as a mention and closes the screen.
 * initData2 reads targetId from the launching intent, wires the search box, side bar and adapter,
 * then calls initData to fetch the member list from the server. A successful reply is stored in
 * contacts and shown; filterContacts and the side-bar scroll work either from that list or from
 * the adapter's current rows. A failed request shows an empty view, and clicking that view repeats
 * the request.
 */
package com.beltenor.xzccparent.ui.im;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.model.bean.SelectContactBean;
import com.beltenor.xzccparent.model.request.GetSelectContactListRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.SideBar;

import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.ContactListBuilder;
import app.util.DensityUtil2;
import app.util.PinyinUtil;
import app.util.ToastUtil;

import adapter.ConversationAdapter;

import app.model.ListItemType;

import okhttp3.Call;

public class MemberMentionedExActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;


    /**
     * Id of the conversation whose members are loaded; it comes from the "targetId" extra and is
     * sent as the request id.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;

    private ConversationAdapter memberAdapter;
    /**
     * Full list from the last successful load, null until then, so typing in the search box does
     * nothing before data arrives. Filtered results go only to the adapter and never here, so
     * clearing the search brings the whole list back.
     */
    private List<ListItemModel> contacts;


    /**
     * Rebuilds the adapter's rows from contacts for the given search text. An empty filter shows
     * every contact. Otherwise a contact is kept when its display name contains the filter, or
     * when PinyinUtil's conversion of the name starts with it. Contacts without a display name are
     * left out of any filtered result. Both checks are plain, case-sensitive string comparisons.
     */
    private void filterContacts(String filter) {
        if (contacts == null) {
            return;
        }
        if (TextUtils.isEmpty(filter)) {
            memberAdapter.setData(contacts);
        } else {
            List<ListItemModel> filterContacts = new ArrayList<>();
            for (ListItemModel contact : contacts) {
                String displayName = contact.getDisplayName();
                if (displayName == null) {
                    continue;
                }
                if (displayName.indexOf(filter) != -1) {
                    filterContacts.add(contact);
                } else {
                    // Reached only when the substring check fails, so the conversion runs just for
                    // names that do not already match.
                    String pinyin = PinyinUtil.getInstance().toPinyin(displayName);
                    if (pinyin.startsWith(filter)) {
                        filterContacts.add(contact);
                    }
                }
            }
            memberAdapter.setData(filterContacts);
        }
    }

    /**
     * Used as the empty view's click handler, so tapping the placeholder sends the contact request
     * again.
     */
    private void onReloadClick(View view) {
        initData();
    }

    private void mentionMember2(ListItemModel contact) {
        String imageUrl = contact.getPortraitUrl();
        // Uri.parse needs a non-null string, so a missing portrait URL is replaced by an empty one
        // before the UserInfo is built.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "";
        }
        UserInfo userInfo = new UserInfo(contact.getId(), contact.getDisplayName(), Uri.parse(imageUrl));
        RongMentionManager.getInstance().mentionMember(userInfo);
    }

    /**
     * Called only for a reply with status 1. The built list replaces contacts as a whole, so a
     * reload after an error swaps in fresh data.
     */
    private void onContactsLoaded(CommonResponse<List<SelectContactBean>> response) {
        contacts = ContactListBuilder.buildSelectListWithAll(response.getData());
        memberAdapter.setData(contacts);
    }

    /**
     * Requests the member list for targetId. Status 1 is the only success value. Any other status
     * shows the server's message as a toast when a response object exists, then shows the empty
     * view, as a transport error also does.
     */
    private void initData() {
        GetSelectContactListRequest request = new GetSelectContactListRequest();
        request.setId(targetId);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<List<SelectContactBean>>>(this, request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                memberAdapter.showEmptyView();
            }

            @Override
            public void onResponse(CommonResponse<List<SelectContactBean>> response, int id) {
                if (response != null && response.getStatus() == 1) {
                    onContactsLoaded(response);
                } else {
                    if (response != null) {
                        ToastUtil.showToast(getHostActivity(), response.getMessage());
                    }
                    memberAdapter.showEmptyView();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ex_mention_members;
    }

    @Override
    public void initData2() {

        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        // Read with the key "ConversationType", so callers must use exactly that spelling; a
        // missing extra yields 0, which is passed to ConversationType.setValue.
        int conversationType = intent.getIntExtra("ConversationType", 0);
        this.conversationType = Conversation.ConversationType.setValue(conversationType);
         // finish() only schedules the close and does not return from this method, so the setup
         // below and the request in initData still run.
         if (TextUtils.isEmpty(targetId)) {
            finish();
        }
         toolBar.setTitle(R.string.rc_choose_members);
        EditText etSearch = findViewById(R.id.et_member_search);

        recyclerView = findViewById(R.id.lv_list);
        TextView tvPopup = findViewById(R.id.tv_popup_bg);
        SideBar sbBar = findViewById(R.id.sb_sidebar);
        sbBar.setTextView(tvPopup);


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);


        memberAdapter = new ConversationAdapter();
        // The root view is given only to supply layout parameters; attachToRoot is false, so the
        // adapter decides where the placeholder appears.
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty, (ViewGroup) recyclerView.getRootView(), false);
        emptyView.findViewById(R.id.iv_reload).setBackgroundResource(R.drawable.contact_empty);
        ((TextView) emptyView.findViewById(R.id.tv_prompt)).setText("无联系人");
        emptyView.setOnClickListener(this::onReloadClick);
        memberAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(memberAdapter);

        memberAdapter.setListener(new ConversationAdapter.ItemClickListener<ListItemModel>() {
            @Override
            public void onItemClick(View view, int position, ListItemModel model) {
                if (model != null) {
                    mentionMember2(model);
                }
                finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each change using the whole current text, not just the edited range.
                filterContacts(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sbBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                if (memberAdapter != null) {
                    int position = memberAdapter.getPositionForSection(s.charAt(0));
                    int scrollsize = 0;
                    if (position != -1) {

                        // Returns -1 (NO_POSITION) when no row is fully visible;
                        // findViewByPosition then gives null and the scroll is skipped.
                        int curPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                        View view = layoutManager.findViewByPosition(curPosition);
                        List<ListItemModel> data = memberAdapter.getData();
                        if (view != null) {
                            // Sum the row heights between the first visible item and the section start
                            scrollsize += view.getTop();
                            // Row heights are fixed: 33dp for TEXT rows and 55dp for FRIEND or
                            // GROUP rows, and any other type adds nothing. Example: the first
                            // visible row is at index 2 with top 0, the section starts at 5, and
                            // rows 2 to 4 are TEXT, FRIEND, FRIEND. That gives 33+55+55 = 143dp,
                            // converted to pixels and scrolled downward.
                            if (position > curPosition) {
                                for (int i = curPosition; i < position; i++) {
                                    ListItemModel model = data.get(i);
                                    if (model.getType() == ListItemType.TEXT) {
                                        scrollsize += DensityUtil2.dp2px(MemberMentionedExActivity.this, 33);
                                    } else if (model.getType() == ListItemType.FRIEND || model.getType() == ListItemType.GROUP) {
                                        scrollsize += DensityUtil2.dp2px(MemberMentionedExActivity.this, 55);
                                    }
                                }

                            } else if (position < curPosition) {
                                // Scrolling up subtracts the same per-type heights for the rows
                                // from the section start up to the visible row, giving a negative
                                // distance. When position equals curPosition, only the top offset
                                // is scrolled.
                                for (int i = position; i < curPosition; i++) {
                                    ListItemModel model = data.get(i);
                                    if (model.getType() == ListItemType.TEXT) {
                                        scrollsize -= DensityUtil2.dp2px(MemberMentionedExActivity.this, 33);
                                    } else if (model.getType() == ListItemType.FRIEND || model.getType() == ListItemType.GROUP) {
                                        scrollsize -= DensityUtil2.dp2px(MemberMentionedExActivity.this, 55);
                                    }
                                }
                            }
                            // The distance is in pixels; a positive value moves to later rows and
                            // a negative one to earlier rows.
                            recyclerView.smoothScrollBy(0, scrollsize);
                        }
                        AppLog.info("scrollsize:" + scrollsize + " position:" + position);
                    }
                }
            }

            @Override
            public void onTouchingStateChanged(boolean touching) {

            }
        });
        // Loading starts only after the adapter and empty view exist, since both initData
        // callbacks use memberAdapter.
        initData();

    }

}
