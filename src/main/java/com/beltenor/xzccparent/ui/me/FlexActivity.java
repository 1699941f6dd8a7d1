/*
 * Shows a wrapping grid of selectable chips for one category of family information and returns the
 * chosen items as JSON to the caller. initData2 first reads the launch extras and turns any
 * earlier choices into selectedMap, then requests the option lists from the server. The response
 * picks one list by activityType, adds a trailing custom chip and builds one TextView per item.
 * Taps toggle membership in selectedMap, the trailing chip opens a text editor whose result
 * replaces that last chip, and confirming packs selectedMap's values with the type and tag into
 * the result intent.
 */
package com.beltenor.xzccparent.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.FamilySelectBean;
import com.beltenor.xzccparent.model.bean.QuestionItemBean;
import com.beltenor.xzccparent.model.request.FamilySelectRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.AppLog;
import app.util.DensityUtil;
import app.util.GsonUtil;
import app.util.MapUtil;
import app.util.ToastUtil;

import okhttp3.Call;

public class FlexActivity extends BaseActivity {

    @BindView(R.id.fbl_type)
    FlexboxLayout flexBox;
    /**
     * Category code from the launch extras; fillListByType maps 1 to 9 to one server list each,
     * and any other value, including the default 0, yields no server items.
     */
    private int activityType;
    private String title;
    private String tag;
    /**
     * Items shown as chips, in display order: the server list for activityType plus one trailing
     * custom chip.
     */
    private List<QuestionItemBean> itemList = new ArrayList<>();
    private List<QuestionItemBean> initialList = new ArrayList<>();
    /**
     * Selected items keyed by id, so a repeated id keeps only the last item; key "-1" holds the
     * custom entry, and the values become the confirmed result.
     */
    private Map<String, QuestionItemBean> selectedMap = new HashMap<>();

    /**
     * Builds a padded, centred chip and inserts it at position, or appends it when position is -1
     * or past the last child; the listener captures this bean and TextView so a tap toggles
     * exactly this chip.
     */
    private void addItemView(int position, QuestionItemBean bean) {
        TextView textView = new TextView(this);
        textView.setText(bean.getName());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DensityUtil.dp2px(getHostActivity(), 15), DensityUtil.dp2px(getHostActivity(), 15), DensityUtil.dp2px(getHostActivity(), 15), DensityUtil.dp2px(getHostActivity(), 15));
        if (TextUtils.equals(bean.getId(), "-1") || selectedMap.get(bean.getId()) != null) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        updateItemStyle(textView, bean, textView.isSelected());

        textView.setOnClickListener((view) -> {
            onItemClick(bean, textView, view);
        });
        if (position == -1 || position >= flexBox.getChildCount()) {
            flexBox.addView(textView);
        } else {
            flexBox.addView(textView, position);
        }
    }

    private void appendItemView(QuestionItemBean bean) {
        addItemView(-1, bean);
    }


    /**
     * Only a response with status 1 and non-null data reaches fillListByType; other responses just
     * log their message, and exceptions while building chips are printed rather than thrown.
     */
    private void requestFamilySelectData() {
        FamilySelectRequest request = new FamilySelectRequest();
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<FamilySelectBean>>(getHostActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<FamilySelectBean> response, int id) {
                try {
                    if (response == null || response.getStatus() != 1 || response.getData() == null) {
                        if (response != null) {
                            AppLog.error(response.getMessage());
                        }
                        return;
                    }
                    fillListByType(response.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initToolbar() {
        toolBar.setRightTextStyle(R.style.base_toolbar_right_btn_bg, R.drawable.shape_toolbar_right_bg);
        toolBar.setTitle(title);
        // The right button confirms; the left one closes without setting a result.
        toolBar.setRightTextWithClick("完成", (view) -> onConfirmClick(view));
        toolBar.setLeftEvent((view) -> onBackClick(view));
        toolBar.getTitle().setTextColor(getResources().getColor(R.color.black_3a3));
    }

    /**
     * The custom chip and the add entry open EditUserActivity instead of toggling, and only the
     * custom chip prefills its current text; the edited text returns through onActivityResult.
     */
    private void onItemClick(QuestionItemBean item, TextView textView, View view) {
        if (TextUtils.equals(item.getId(), "-2") || TextUtils.equals(item.getId(), "-1")) {
            String content = "";
            if (TextUtils.equals(item.getId(), "-1")) {
                content = item.getName();
            }
            EditUserActivity.startEditForResult(getHostActivity(), "其他", content, item.getId(), "edit_content");
        } else {
            // For ordinary chips the view's selected flag decides, and selectedMap is brought in
            // line with it before restyling.
            textView.setSelected(!textView.isSelected());
            if (!textView.isSelected()) {
                selectedMap.remove(item.getId());
            } else {
                selectedMap.put(item.getId(), item);
            }
            updateItemStyle(textView, item, textView.isSelected());
        }
    }


    /**
     * Refuses to finish with nothing selected; otherwise returns result code 1 with the type, the
     * launch tag and the selection as JSON.
     */
    private void onConfirmClick(View view) {
        List<QuestionItemBean> selectedList = MapUtil.valuesToList(selectedMap);
        if (selectedList == null || selectedList.size() <= 0) {
            ToastUtil.showToast(getHostActivity(), "请至少选择一项");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", activityType);
        intent.putExtra("tag", tag);
        intent.putExtra("result_data", GsonUtil.getInstance().toJson2(selectedList));
        setResult(1, intent);
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * A negative index such as getChildCount() - 1 on an empty layout is stopped by the first
     * check; an index past the end is ignored.
     */
    private void removeItemView(int childIndex) {
        if (flexBox.getChildCount() <= 0) {
            return;
        }
        if (flexBox.getChildCount() > childIndex) {
            flexBox.removeViewAt(childIndex);
        }
    }


    /**
     * Uses request code 1; data is a JSON list of items in the same shape as the "result_data"
     * this screen returns.
     */
    public static void start(Activity activity, int type, String title, String data, String tag) {
        Intent intent = new Intent(activity, FlexActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("data", data);
        intent.putExtra("tag", tag);
        activity.startActivityForResult(intent, 1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_flew;
    }

    /**
     * For example, type 3 shows the items of getJobList(); an unmatched type leaves only the
     * trailing custom chip.
     */
    private void fillListByType(FamilySelectBean bean) {
        itemList.clear();
        switch (activityType) {
            case 1:
                //称谓
                itemList.addAll(bean.getAppellationList());
                break;
            case 2:
                //学历
                itemList.addAll(bean.getEducationList());
                break;
            case 3:
                //职业
                itemList.addAll(bean.getJobList());
                break;
            case 4:
                //家庭类型
                itemList.addAll(bean.getFamilyTypeList());
                break;
            case 5:
                //学校原因
                itemList.addAll(bean.getStudyQuestionList());
                break;
            case 6:
                //家庭原因
                itemList.addAll(bean.getFamilyQuestionList());
                break;
            case 7:
                //成长原因
                itemList.addAll(bean.getGrowQuestionList());
                break;
            case 8:
                itemList.addAll(bean.getMoneyList());
                break;
            case 9:
                itemList.addAll(bean.getElectricList());
                break;
        }

        buildItemList();
    }

    private void buildItemList() {
        //"-1"为自定义的其他项，"-2"为添加其他项的入口
        QuestionItemBean otherSelectedBean = selectedMap.get("-1");
        if (otherSelectedBean != null) {
            itemList.add(otherSelectedBean);
        } else {
            QuestionItemBean otherItem = new QuestionItemBean();
            otherItem.setId("-2");
            otherItem.setColor("#000000");
            otherItem.setName("+ 其他");
            itemList.add(otherItem);
        }
        for (int i = 0; i < itemList.size(); i++) {
            QuestionItemBean item = itemList.get(i);
            // Building stops at the first null item, so items after it get no chip.
            if (item == null) {
                break;
            }
            appendItemView(item);
        }
    }

    /**
     * Must run before requestFamilySelectData so chips pick up their selected state when built;
     * for example, an earlier item with id "-1" named x makes the list end with a selected chip x
     * instead of the add entry.
     */
    private void initView() {
        activityType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        tag = getIntent().getStringExtra("tag");
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            List<QuestionItemBean> tempList = GsonUtil.getInstance().fromJsonType(data, new TypeToken<List<QuestionItemBean>>() {
            }.getType());
            if (tempList != null) {
                initialList.addAll(tempList);
            }
            for (QuestionItemBean item : initialList) {
                selectedMap.put(item.getId(), item);
            }
        }

        initToolbar();
    }


    /**
     * The add entry uses a drawable selector; other chips get a 4dp-rounded, 1dp-stroked
     * background, filled with the item colour (default blue when empty) with white text when
     * selected, or white with a grey stroke and item-coloured text when not. Any exception, such
     * as an unparseable colour, is printed and the later steps are skipped.
     */
    public void updateItemStyle(TextView textView, QuestionItemBean item, boolean isSelected) {
        try {
            if (TextUtils.equals(item.getId(), "-2")) {
                textView.setBackgroundResource(R.drawable.selector_flex_item);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                if (isSelected) {
                    String colorStr = "#4891F3";
                    if (!TextUtils.isEmpty(item.getColor())) {
                        colorStr = item.getColor();
                    }
                    gradientDrawable.setColor(Color.parseColor(colorStr));
                    gradientDrawable.setCornerRadius(DensityUtil.dp2px(this, 4));
                    gradientDrawable.setStroke(DensityUtil.dp2px(this, 1), Color.parseColor(colorStr));
                    textView.setTextColor(Color.WHITE);
                } else {
                    gradientDrawable.setColor(Color.WHITE);
                    gradientDrawable.setCornerRadius(DensityUtil.dp2px(this, 4));
                    gradientDrawable.setStroke(DensityUtil.dp2px(this, 1), getResources().getColor(R.color.grey_d4d));
                    textView.setTextColor(Color.parseColor(item.getColor()));
                }
                textView.setBackground(gradientDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on result code 1 whatever the request code: non-empty text swaps the last chip for a
     * selected custom chip stored under "-1", while empty text restores the add entry and drops
     * the custom selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == 1) {

            String content = data.getStringExtra("result_data");
            if (!TextUtils.isEmpty(content)) {
                QuestionItemBean otherItem = new QuestionItemBean();
                otherItem.setId("-1");
                otherItem.setColor("#4891F3");
                otherItem.setName(content);
                removeItemView(flexBox.getChildCount() - 1);
                appendItemView(otherItem);
                selectedMap.put(otherItem.getId(), otherItem);
            } else {
                QuestionItemBean otherItem = new QuestionItemBean();
                otherItem.setId("-2");
                otherItem.setName("+ 其他");
                removeItemView(flexBox.getChildCount() - 1);
                appendItemView(otherItem);
                selectedMap.remove("-1");
            }
        }
    }

    @Override
    public void initData2() {
        initView();
        requestFamilySelectData();
    }
}
