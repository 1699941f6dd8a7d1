/*
 * Lists the members of a conversation with a search box and a letter side bar. Tapping a member
 * opens SearchMsgByUserActivity with the conversation id, type, that member's id and the
 * conversation title. Callers launch this screen through start, which packs the values that
 * initData2 reads back. initData2 uses the views assigned by MemberSelectActivity_ViewBinding,
 * wires the adapter, search box and side bar, then calls initData to fetch the list. The loaded
 * list is kept in contacts, and the search filter and side-bar scroll work from it or from the
 * adapter's current rows.
 */
package com.beltenor.xzccparent.ui.im;

import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.model.bean.SelectContactBean;
import com.beltenor.xzccparent.model.request.GetSelectContactListRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.widget.SideBar;

import io.rong.imlib.model.Conversation;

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

public class MemberSelectActivity extends BaseActivity {


    /**
     * The bound fields are assigned directly by MemberSelectActivity_ViewBinding, which is why
     * they are not private.
     */
    @BindView(R.id.et_member_search)
    EditText etMember;

    @BindView(R.id.lv_list)
    RecyclerView rvList;


    /**
     * Conversation id from the "targetId" extra; it is sent as the request id and passed on to the
     * search screen.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;
    /**
     * Read from the "target_title" extra and handed unchanged to SearchMsgByUserActivity.
     */
    private String targetTitle;

    private ConversationAdapter memberAdapter;
    /**
     * Holds the full list from the last successful load and is null before it, so filtering is
     * ignored until then; filtered lists are given only to the adapter.
     */
    private List<ListItemModel> contacts;

    @BindView(R.id.sb_sidebar)
    SideBar sbBar;

    @BindView(R.id.tv_popup_bg)
    TextView tvPopup;

    /**
     * An empty filter restores every contact. Otherwise a contact stays when its display name
     * contains the text, or when PinyinUtil's conversion of the name begins with it. Contacts with
     * a null display name never appear in a filtered result.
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
                    String pinyin = PinyinUtil.getInstance().toPinyin(displayName);
                    if (pinyin.startsWith(filter)) {
                        filterContacts.add(contact);
                    }
                }
            }
            memberAdapter.setData(filterContacts);
        }
    }

    private void onReloadClick(View view) {
        initData();
    }

    /**
     * A row without a model is ignored. This screen stays open after launching the search screen,
     * so going back returns here.
     */
    private void onItemClick(View view, int position, ListItemModel model) {
        if (model != null) {
            SearchMsgByUserActivity.launch(getHostActivity(), targetId, conversationType, model.getId(), targetTitle);
        }
    }

    /**
     * The extra keys must match those read in initData2: "targetId", "conversationType" with a
     * lower-case c, and "target_title". conversationType must be non-null because getValue() is
     * called on it.
     */
    public static void start(Context context, String targetId, Conversation.ConversationType conversationType, String targetTitle) {
        Intent intent = new Intent(context, MemberSelectActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType", conversationType.getValue());
        intent.putExtra("target_title", targetTitle);
        context.startActivity(intent);
    }

    /**
     * Runs only for status 1 and replaces contacts entirely, so a retry after an error shows fresh
     * data.
     */
    private void onContactsLoaded(CommonResponse<List<SelectContactBean>> response) {
        contacts = ContactListBuilder.buildSelectList(response.getData());
        memberAdapter.setData(contacts);
    }

    /**
     * Status 1 counts as success. Any other status toasts the server's message when a response
     * exists, and both that case and a transport error show the empty view, whose click calls this
     * method again.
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
        // A missing extra gives 0, which is still passed to ConversationType.setValue.
        int conversationType = intent.getIntExtra("conversationType", 0);
        this.conversationType = Conversation.ConversationType.setValue(conversationType);
        targetTitle = intent.getStringExtra("target_title");
        // finish() does not end this method, so the wiring and the request below still run.
        if (TextUtils.isEmpty(targetId)) {
            finish();
        }


        // A local variable rather than a field; the side-bar listener captures it, which works
        // because it is effectively final.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);


        sbBar.setTextView(tvPopup);

        memberAdapter = new ConversationAdapter();
        // Passing the root view only provides layout parameters; the view is not attached, so the
        // adapter controls where it shows.
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.list_empty, (ViewGroup) rvList.getRootView(), false);
        emptyView.findViewById(R.id.iv_reload).setBackgroundResource(R.drawable.contact_empty);
        ((TextView) emptyView.findViewById(R.id.tv_prompt)).setText("无联系人");
        emptyView.setOnClickListener((View view) -> {
            onReloadClick(view);
        });
        memberAdapter.setEmptyView(emptyView);
        rvList.setAdapter(memberAdapter);

        // The cast gives the lambda its target type, ConversationAdapter.ItemClickListener.
        memberAdapter.setListener((ConversationAdapter.ItemClickListener<ListItemModel>) (View view, int position, ListItemModel model) -> {
            onItemClick(view, position, model);
        });

        etMember.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters with the full text in the box.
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

                        // Gives -1 when no row is fully visible, so findViewByPosition returns
                        // null and no scroll happens.
                        int curPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                        View view = layoutManager.findViewByPosition(curPosition);
                        List<ListItemModel> data = memberAdapter.getData();
                        if (view != null) {
                            // Sum the row heights between the first visible item and the section start
                            scrollsize += view.getTop();
                            // The scroll starts at the visible row's top offset, then adds 33dp
                            // per TEXT row and 55dp per FRIEND or GROUP row before the section.
                            // Example: the visible row is at index 0 with top 0, the section
                            // starts at 3, and rows 0 to 2 are TEXT, FRIEND, TEXT. That gives
                            // 33+55+33 = 121dp, scrolled downward.
                            if (position > curPosition) {
                                for (int i = curPosition; i < position; i++) {
                                    ListItemModel model = data.get(i);
                                    if (model.getType() == ListItemType.TEXT) {
                                        scrollsize += DensityUtil2.dp2px(getHostActivity(), 33);
                                    } else if (model.getType() == ListItemType.FRIEND || model.getType() == ListItemType.GROUP) {
                                        scrollsize += DensityUtil2.dp2px(getHostActivity(), 55);
                                    }
                                }
                            } else if (position < curPosition) {
                                // For a section above the visible row, the same heights are
                                // subtracted, so the scroll distance becomes negative and the list
                                // moves up.
                                for (int i = position; i < curPosition; i++) {
                                    ListItemModel model = data.get(i);
                                    if (model.getType() == ListItemType.TEXT) {
                                        scrollsize -= DensityUtil2.dp2px(getHostActivity(), 33);
                                    } else if (model.getType() == ListItemType.FRIEND || model.getType() == ListItemType.GROUP) {
                                        scrollsize -= DensityUtil2.dp2px(getHostActivity(), 55);
                                    }
                                }
                            }
                            rvList.smoothScrollBy(0, scrollsize);
                        }
                        AppLog.info("scrollsize:" + scrollsize + " position:" + position);
                    }
                }
            }

            @Override
            public void onTouchingStateChanged(boolean touching) {

            }
        });
        // The request is sent last, after memberAdapter exists, because both of its callbacks use
        // it.
        initData();

    }

}
