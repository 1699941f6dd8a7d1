/*
 * Shows a search box above a list of course rows. Pressing the keyboard's send action trims the
 * text, logs it, passes it to search and hides the keyboard. Clearing the field also calls search,
 * with empty text. The list is built once in initData2 from eleven empty strings through
 * CourseAdapter, with an empty-state view and an end-of-list footer.
 */
package com.beltenor.xzccparent.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.DividerDecoration;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.util.AppLog;
import app.util.KeyboardUtil;

public class V238LiveActivity extends BaseActivity{

    @BindView(R.id.et_title)
    EditText et_title;
    /**
     * Holds the last trimmed input; both listeners overwrite it.
     */
    private String searchText;
    CourseAdapter adapter;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private void search(String s) {


    }

    @Override
    public void initData2() {
        //监听输入内容
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action triggers a search; returning false for every action leaves
                // the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    searchText = et_title.getText().toString().trim();
                    AppLog.infoWithTag("TAG", "consult_search:" + searchText);
                    search(searchText);
                    KeyboardUtil.hideSoftInputView(et_title);
                }
                return false;
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = et_title.getText().toString().trim();
                // The raw text is tested, not the trimmed one, so a field holding only spaces does
                // not trigger the call.
                if (TextUtils.isEmpty(s.toString())) {
                    search(searchText);
                }
            }
        });

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new DividerDecoration(this, 1, Color.GRAY, 1));
        // placeholder items
        List<String> list = new ArrayList<>();
        // Eleven entries give eleven rows; their content is unused because convert binds nothing.
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        adapter = new CourseAdapter(this, list, true);
        EmptyView emptyView = new EmptyView(getSelf(), (ViewGroup) rv_list.getRootView(), "暂无课程", R.drawable.empty_2);
        adapter.setEmptyView(emptyView);
        // attachToRoot is false so the root view only supplies layout params; the footer is
        // attached through the adapter instead.
        final View footerView = LayoutInflater.from(getSelf()).inflate(R.layout.common_list_footer_end, (ViewGroup) rv_list.getRootView(), false);
        TextView loading_text = footerView.findViewById(R.id.loading_text);
        loading_text.setText("— 到底了 —");
        adapter.addFooterView(footerView);
        rv_list.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v238_live;
    }

    /**
     * Inner, non-static class, so each adapter holds a reference to the activity. Every view type
     * uses the same item layout.
     */
    class CourseAdapter extends CommonBaseAdapter<String> {

        public CourseAdapter(Context context, List<String> data, boolean hasStatusView) {
            super(context, data, hasStatusView);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_live_v238;
        }

        @Override
        protected void convert(ViewHolder2 holder, String item, int position) {

        }
    }
}
