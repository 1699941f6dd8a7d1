/*
 * Searches the messages of one conversation for a keyword and lists the matches. The conversation
 * id, type and title come from the intent. A Rong IM message search runs when the keyboard's
 * search action fires, and each hit is wrapped in a SearchMessageModel and bound to
 * SearchResultAdapter. Clearing the input, or searching on empty text, resets the list to its
 * empty view, while a search with no hits hides the list and shows a tip with the keyword. Tapping
 * a result opens the conversation at that message's sent time, and the empty view links to
 * MemberSelectActivity.
 */
package com.beltenor.xzccparent.ui.im;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.SearchMessageModel;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.AutoEditText;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.KeyboardUtil;
import app.util.PinyinUtil;

import adapter.SimpleTextWatcher;

public class SearchMsgActivity extends BaseActivity {

    @BindView(R.id.rv_contacts)
    RecyclerView rvMsgList;
    @BindView(R.id.aet_search_input)
    AutoEditText aetSearchInput;
    @BindView(R.id.tv_search_result_tip)
    TextView tvSearchTip;

    /**
     * These three are read from the intent with the keys that start writes, and conversationType
     * falls back to value 0.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String targetTitle;
    private SearchResultAdapter resultAdapter;

    private void initIntentData() {
        targetId = getIntent().getStringExtra("targetId");
        conversationType = Conversation.ConversationType.setValue(getIntent().getIntExtra("conversationType", 0));
        targetTitle = getIntent().getStringExtra("target_title");
    }

    private void openConversation(ViewHolder2 holder, SearchMessageModel item, int position) {
        // Opens the result's own conversation at the message's sent time, using the title passed
        // to this screen.
        RongIM.getInstance().startConversation(getHostActivity(), item.getBean().getConversationType(), item.getBean().getTargetId(), targetTitle, item.getBean().getSentTime());
    }

    /**
     * Only the search action acts, and returning false leaves the event unconsumed so the editor's
     * default handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideSoftInput(this);
            // v and aetSearchInput are the same view, because this listener is attached only to
            // aetSearchInput.
            if (TextUtils.isEmpty(aetSearchInput.getText())) {
                resultAdapter.clearData();
                resultAdapter.showEmptyView();
                // An empty keyword with false keeps the list visible and the tip hidden.
                updateSearchTip("", false);
            } else {
                searchMessages2(v.getText());
            }
        }
        return false;
    }

    private void searchMessages2(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            // content is captured final, so the callback uses the keyword that was searched even
            // if the input changes meanwhile.
            final String content = s.toString();
            if (TextUtils.isEmpty(content))
                return;
            RongIMClient.getInstance().searchMessages(conversationType, targetId, content, 0, 0, new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    AppLog.infoWithTag(tagName, "searchIMClientMessage()  onSuccess size = " + messages.size());
                    List<SearchMessageModel> searchMessages = new ArrayList<>();
                    for (Message message : messages) {
                        // Each model keeps the row layout id and the keyword, which convert reads
                        // back through getSearch.
                        searchMessages.add(new SearchMessageModel(message, R.layout.search_fragment_recycler_chatting_records_list, content));
                    }
                    resultAdapter.setData(searchMessages);
                    // Zero hits switch to the no-result tip, and any hit shows the list.
                    updateSearchTip(content, messages.size() == 0);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // The error is only logged, and the previous results and tip stay as they
                    // were.
                    AppLog.error(e.getMessage());
                }
            });
        }
    }

    private void updateSearchTip(String keyword, boolean noResult) {
        // Exactly one of the list and the tip is visible.
        rvMsgList.setVisibility(noResult ? View.GONE : View.VISIBLE);
        tvSearchTip.setVisibility(noResult ? View.VISIBLE : View.GONE);
        // A keyword "abc" shows "没有搜索到abc相关的信息" with abc in the font color.
        if (noResult) {
            // 关键字来自用户输入，拼进 HTML 前先转义
            tvSearchTip.setText(Html.fromHtml("没有搜索到<font color='#17AE55'>" + TextUtils.htmlEncode(keyword) + "</font>相关的信息"));
        }
    }

    public static void start(Context context, String targetId, Conversation.ConversationType conversationType, String targetTitle) {
        Intent starter = new Intent(context, SearchMsgActivity.class);
        starter.putExtra("targetId", targetId);
        starter.putExtra("conversationType", conversationType.getValue());
        starter.putExtra("target_title", targetTitle);
        context.startActivity(starter);
    }

    private void initData() {

    }

    private void initView() {
        rvMsgList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchResultAdapter(this);
        // Inflated against the root view for layout params but not attached; the adapter shows it
        // while there are no results.
        View v = LayoutInflater.from(this).inflate(R.layout.list_search_empty_tip, (ViewGroup) rvMsgList.getRootView(), false);
        v.findViewById(R.id.tv_empty_findbyuser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MemberSelectActivity for the same conversation.
                MemberSelectActivity.start(getHostActivity(), targetId, conversationType, targetTitle);
            }
        });
        resultAdapter.setEmptyView(v);
        // The screen starts on the empty view before any search.
        resultAdapter.showEmptyView();
        rvMsgList.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(this::openConversation);
        // Searches run only from the keyboard action, so typing alone never searches.
        aetSearchInput.setOnEditorActionListener(this::onSearchAction);
        aetSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only empty text acts here, resetting the screen to its starting state without
                // pressing search.
                if (TextUtils.isEmpty(s)) {
                    resultAdapter.clearData();
                    resultAdapter.showEmptyView();
                    updateSearchTip("", false);
                }
            }
        });
    }

    @OnClick({R.id.btn_cancel})
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel closes the screen.
                finish();
                break;
            default:
        }
    }

    @Override
    public void initData2() {
        initIntentData();
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_msg;
    }

    /**
     * Binds one search hit per row: the sender's name and avatar, loaded asynchronously, the
     * message text with the keyword highlighted, and the formatted sent time.
     */
    public class SearchResultAdapter extends CommonBaseAdapter<SearchMessageModel> {

        public SearchResultAdapter(Context context) {
            super(context);
        }

        @Override
        protected void convert(final ViewHolder2 holder, SearchMessageModel item, int position) {
            final View nameView = holder.getView(R.id.tv_name);
            // The tag records which item this row shows, so the async callback can tell whether
            // the row was rebound.
            nameView.setTag(item);
            // Name and avatar are reset first so a recycled row does not show the previous sender
            // while loading.
            holder.setText(R.id.tv_name, "");
            Glide.with(mContext).load(R.drawable.ic_info_default_avatar).into((ImageView) holder.getView(R.id.mv_avater));
            ApiClient.getInstance().getUserInfoModel(item.getBean().getSenderUserId(), 1, new ChatManager.UserInfoCallback<UserInfoModel>() {
                @Override
                public void success(UserInfoModel userInfoModel) {
                    // A different tag means the row was rebound to another item before the user
                    // info returned, and writing now would put the wrong sender on it.
                    if (nameView.getTag() != item) {
                        return;
                    }
                    // Any exception while updating the row is printed and dropped.
                    try {
                        holder.setText(R.id.tv_name, userInfoModel.getName());
                        Glide.with(mContext).load(userInfoModel.getUserImage()).placeholder(R.drawable.ic_info_default_avatar)
                                .into((ImageView) holder.getView(R.id.mv_avater));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(String errorMsg) {
                }
            });
            ((TextView) holder.getView(R.id.tv_content)).setText(PinyinUtil.highlightKeyword(item.getSearch(), ((TextMessage) item.getBean().getContent()).getContent(), mContext));
            ((TextView) holder.getView(R.id.tv_time)).setText(RongDateUtils.getConversationFormatDate(item.getBean().getSentTime(), BaseApp.getContext()));
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_search_msg_by_user;
        }
    }
}
