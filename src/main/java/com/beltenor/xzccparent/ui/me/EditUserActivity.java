/*
 * Edits a single user profile field, chosen by the edit_type extra. initData2 reads the launch
 * extras, and initView then shows one of three editors: a single-line input with a length filter,
 * a multi-line content box with a character counter, or a list of the two sex options. On confirm,
 * the "select_*" types send an EditUserRequest to the server. When the server returns status 1,
 * they post EventMessage 10001 on the default EventBus and close. The "edit_name", "edit_email"
 * and "edit_content" types instead hand the text back to the caller through setResult with code 1
 * and close. selectedIndex is shared by the list adapter, the click handler and submitSex.
 */
package com.beltenor.xzccparent.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.request.EditUserRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import adapter.SimpleTextWatcher;
import app.util.AppLog;
import app.util.DensityUtil;
import app.util.ToastUtil;
import util.KeyboardUtils;
import event.EventMessage;
import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

public class EditUserActivity extends BaseActivity {

    /**
     * Single-line field used for the name and email types. It is hidden through editRoot for the
     * content and sex types.
     */
    @BindView(R.id.et_edit_user_input)
    EditText input;

    @BindView(R.id.tv_edit_user_prompt)
    TextView tvPrompt;

    /**
     * Shown only for the sex types. It lists sexOptions.
     */
    @BindView(R.id.tv_select)
    RecyclerView rvSelect;

    @BindView(R.id.ll_edit_name_root)
    LinearLayout editRoot;

    /**
     * Multi-line box, used only for "edit_content". Its text becomes result_data.
     */
    @BindView(R.id.ret_input)
    EditText retContent;
    /**
     * Shows the content length as "n/100", or nothing when the text is empty.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * 标题
     */
    private String title;
    /**
     * 数据
     */
    private String data;
    /**
     * Echoed back in the result intent and used as the log tag after a successful submit. It is
     * null when started through startEdit.
     */
    private String tag;
    /**
     * Picks the editor in initView and the action in onConfirmClick.
     */
    private String editType;

    /**
     * The sent sex value is index + 1, so 男 is "1" and 女 is "2".
     */
    public String[] sexOptions = {"男", "女"};
    /**
     * The value -1 means no option is selected. It stays -1 when data matches neither option, and
     * submitSex would then send "0".
     */
    public int selectedIndex = -1;

    /**
     * Fills the field with the current value, then forces focus and an always-visible soft
     * keyboard.
     */
    private void initInputField() {
        input.setText(data);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The options are distinct, so the loop sets at most one index even without a break.
     */
    private void initSelectList() {
        for (int i = 0; i < sexOptions.length; i++) {
            if (sexOptions[i].equals(data)) {
                selectedIndex = i;
            }
        }
        editRoot.setVisibility(View.GONE);
        // The hidden input is made unfocusable and loses focus, so it cannot hold focus while the
        // list is shown.
        input.setFocusable(false);
        input.setFocusableInTouchMode(false);
        input.clearFocus();
        rvSelect.setVisibility(View.VISIBLE);
        rvSelect.setLayoutManager(new LinearLayoutManager(this));
        selectAdapter = new SelectAdapter(EditUserActivity.this, Arrays.asList(sexOptions), false);
        rvSelect.setAdapter(selectAdapter);
        // A click only moves the check mark. Nothing is sent until the confirm button is pressed.
        selectAdapter.setOnItemClickListener((holder, item, position) -> onSelectItem(holder, item, position));
    }

    private void initToolbar() {
        toolBar.setRightTextStyle(R.style.base_toolbar_right_btn_bg, R.drawable.shape_toolbar_right_bg);
        toolBar.setTitle(title);
        toolBar.setRightTextWithClick("完成", this::onConfirmClick);
        toolBar.setLeftEvent(this::onBackClick);
        toolBar.getTitle().setTextColor(getResources().getColor(R.color.black_3a3));
    }

    private void onSelectItem(ViewHolder2 holder, String data, int position) {
        selectedIndex = position;
        // A full refresh is needed because convert reads selectedIndex for every row, and the old
        // row must lose its mark.
        selectAdapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        Intent intent = null;
        switch (editType) {
            case "select_sex":
                // Returns without finishing. The activity closes only from the success callback.
                submitSex(selectedIndex);
                return;
            case "select_name":
            case"select_email":
                submitInput();
                return;
            case "edit_name":
            case "edit_email":
                intent = new Intent();
                intent.putExtra("edit_type", editType);
                intent.putExtra("tag", tag);
                intent.putExtra("result_data", input.getText().toString());
                break;
            case "edit_content":
                intent = new Intent();
                intent.putExtra("edit_type", editType);
                intent.putExtra("tag", tag);
                intent.putExtra("result_data", retContent.getText().toString());
                break;
            default:
                break;

        }

        if (intent != null) {
            // The result code is the literal 1, not RESULT_OK (-1).
            setResult(1, intent);
        }

        // Also reached for unmatched types, in which case the activity closes with no result set.
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 提交昵称或邮箱
     */
    private void submitInput() {
        // Empty text returns silently, with no toast.
        String content = input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Only the nickname is length-checked here. Email length is capped only by the
        // 30-character input filter.
        if (editType.equals("select_name") && content.length() > 12) {
            ToastUtil.showToast(getHostActivity(), "昵称应在12个字符以内");
            return;
        }
        EditUserRequest request = new EditUserRequest();
        if (editType.equals("select_name")) {
            request.setName(content);
        } else if (editType.equals("select_email")) {
            if (!DensityUtil.isEmail(content)) {
                ToastUtil.showToast(getHostActivity(), "请输入正确的邮箱");
                return;
            }
            request.setEmail(content);
        }
        // The request is asynchronous. Success and failure are handled only in the callback below.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(this, request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                // Only status 1 counts as success. Any other non-null response shows the server
                // message and keeps the screen open.
                if (response != null && response.getStatus() == 1) {
                    AppLog.errorWithTag(tag, response.getMessage());
                    EventMessage<String> eventMessage = new EventMessage<>(10001);
                    EventBus.getDefault().post(eventMessage);
                    ToastUtil.showToast(getHostActivity(), "修改成功");
                    EditUserActivity.this.finish();
                } else if (response != null) {
                    ToastUtil.showToast(getHostActivity(), response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is only logged. No toast is shown, and the activity stays open.
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * 更新性别
     */
    private void submitSex(int newSelect) {


        EditUserRequest request = new EditUserRequest();
        // For example, a selectedIndex of 1 gives "2".
        request.setSex(String.valueOf(newSelect + 1));
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(this, request.getUrl()) {
            @Override
            public void onResponse(CommonResponse<String> response, int id) {
                // Unlike submitInput, this shows no toast for either outcome.
                if (response != null && response.getStatus() == 1) {
                    AppLog.errorWithTag(tag, response.getMessage());
                    EventMessage<String> eventMessage = new EventMessage<>(10001);
                    EventBus.getDefault().post(eventMessage);
                    EditUserActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
            }
        });
    }

    /**
     * Starts the editor without a tag or a request code. The "select_*" types finish themselves
     * after a successful server call.
     */
    public static void startEdit(Activity activity, String title, String data, String editType) {
        Intent intent = new Intent(activity, EditUserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("edit_type", editType);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    /**
     * Uses request code 1. The "edit_*" types return edit_type, tag and result_data with result
     * code 1.
     */
    public static void startEditForResult(Activity activity, String title, String data, String tag, String editType) {
        Intent intent = new Intent(activity, EditUserActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("edit_type", editType);
        intent.putExtra("tag", tag);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, 1);
    }

    private void initView() {
        initToolbar();

        // Without an edit type, only the toolbar is set up and no editor is filled.
        if (TextUtils.isEmpty(editType)) {
            return;
        }
        switch (editType) {
            case "edit_content":
                editRoot.setVisibility(View.GONE);
                retContent.setVisibility(View.VISIBLE);
                retContent.setText(data);
                // Shows the initial counter, for example "37/100" for a 37-character preset.
                tvTip.setText(TextUtils.isEmpty(data) ? "" : data.length() + "/100");
                retContent.addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        // Recomputed on every change, so clearing the box empties the counter.
                        tvTip.setText(TextUtils.isEmpty(s) ? "" : s.length() + "/100");
                    }
                });
                break;
            case "edit_name":
            case "select_name":
                tvPrompt.setVisibility(View.GONE);
                // The filter is set before initInputField calls setText, so a preset name longer
                // than the limit (12 for the nickname, 6 for other names) is cut to it.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editType.equals("select_name") ? 12 : 6) {
                }});
                initInputField();
                break;
            case "edit_email":
            case "select_email":
                // The prompt text is shown only for the email types.
                tvPrompt.setVisibility(View.VISIBLE);
                // Set before initInputField fills the field, so a preset email longer than 30
                // characters is cut.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30) {
                }});
                initInputField();
                break;
            case "edit_sex":
            case "select_sex":
                // Both sex types use the selection list instead of text input.
                initSelectList();
                break;
            default:
                break;
        }
    }

    /**
     * Created in initSelectList, and null for every other type.
     */
    private SelectAdapter selectAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any keyboard that initInputField forced open.
        KeyboardUtils.hideSoftKeyboard(input);
        KeyboardUtils.removeActivity(this);
    }

    /**
     * Any of the four extras may be null. The views must already be bound, because initView
     * touches them.
     */
    @Override
    public void initData2() {
        title = getIntent().getStringExtra("title");
        data = getIntent().getStringExtra("data");
        tag = getIntent().getStringExtra("tag");
        editType = getIntent().getStringExtra("edit_type");

        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user;
    }

    /**
     * A non-static inner class, so convert can read the activity's current selectedIndex.
     */
    private class SelectAdapter extends CommonBaseAdapter<String> {

        public SelectAdapter(Context context, List<String> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int position) {
            return R.layout.item_edit_user_select;
        }

        @Override
        protected void convert(ViewHolder2 holder, String data, int position) {
            holder.setText(R.id.tv_value, data);
            // Shows the check icon on the selected row only. None is shown while the index is -1.
            holder.setVisibility(R.id.iv_select_flag, selectedIndex == position ? View.VISIBLE : View.GONE);
        }
    }
}
