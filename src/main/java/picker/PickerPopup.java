/*
 * Shows bottom pickers over an activity: list and wheel pickers, a timed confirm dialog, and
 * library date and address pickers. buildPickerView and buildCountdownView inflate the content.
 * setupPopup then places it in one reused PopupWindow and dims the activity window until
 * onPopupDismiss restores it. setupPopup does not show the window, so callers follow with show().
 * Wheel labels come from the shared options field, which showTypePicker or the fetchFamilyOptions
 * callback fills in step with the item list, so one wheel index maps to both. The confirm dialog's
 * countdown is lowered once a second by a Timer through CountdownTask and CountdownTick on the
 * main thread.
 */
package picker;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.FamilySelectBean;
import com.beltenor.xzccparent.model.bean.QuestionItemBean;
import com.beltenor.xzccparent.model.request.FamilySelectRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import app.util.AppLog;
import app.util.DateUtils;
import app.util.GsonUtil;
import app.util.ToastUtil;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

public class PickerPopup {
    /**
     * Address lists are aligned by index: cityNames.get(p) holds the cities of province p, and
     * areaNames.get(p).get(c) holds the areas of city c in that province. They are static, so
     * every instance shares the last parse.
     */
    private static ArrayList<String> provinceNames = new ArrayList<>();
    private static ArrayList<List<String>> cityNames = new ArrayList<>();
    private static ArrayList<List<List<String>>> areaNames = new ArrayList<>();
    /**
     * Scratch lists that parseAreaJson refills for each province and city before appending them to
     * the lists above.
     */
    private static ArrayList<List<String>> currentAreaLists;
    private static ArrayList<String> currentCityNames;
    private static ArrayList<String> currentAreaNames;
    /**
     * Created on the first setupPopup call and reused afterwards, with only its content view
     * swapped.
     */
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Replaced by each build call, so it always points at the most recently inflated layout.
     */
    private View contentView;
    private PopupWindow.OnDismissListener dismissListener;
    /**
     * Seconds left on the confirm dialog, read and lowered by CountdownTick. The OK click is
     * accepted only once this is zero or below.
     */
    int countdown;
    /**
     * Cancelled and set to null by CountdownTick when the countdown reaches zero.
     */
    Timer countdownTimer;
    /**
     * Lets CountdownTask, which runs on the Timer thread, hand each tick to the main looper.
     */
    Handler mainHandler;
    /**
     * Wheel labels for the data-driven types. Entry i is the name of item i in the list given to
     * buildPickerView.
     */
    private List<String> options;
    /**
     * Row order matters: pickGender turns row 0 into value 1 and row 1 into value 2.
     */
    private String[] genderItems = {"男", "女"};
    private String[] yesNoItems = {"是", "否"};
    /**
     * Labels for the children count wheel. Row i shows the number i + 1.
     */
    private String[] numberItems = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    private Handler handler;


    /**
     * Private, so instances come from create(). Both handlers are bound to the main looper.
     */
    private PickerPopup(Activity act) {
        mainHandler = new Handler(Looper.getMainLooper());
        options = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        activity = act;
        init();
    }

    private void pickCustom(OnSelectListener listener, WheelView wheelV,
                            List<String> labels, AdapterView<?> parent, View view, int position, long id) {
        if (null != listener) {
            // Row 0 gives value 1 and row 1 gives value 0, with row 2 giving 1 again. The item is
            // the tapped string from labels.
            listener.onSelected(wheelV.getCurrentItem(), (position + 1) % 2, labels, labels.get(position));
            popupWindow.dismiss();
        }
    }

    private void pickGender(OnSelectListener listener,
                            WheelView wheelV, List<QuestionItemBean> items, AdapterView<?> parent, View view,
                            int position, long id) {
        if (null != listener) {
            // Row 0 gives value 1 and row 1 gives value 2. The item comes from genderItems, not
            // from items.
            listener.onSelected(wheelV.getCurrentItem(), position + 1, items, genderItems[position]);
            popupWindow.dismiss();
        }
    }

    private void pickYesNo(OnSelectListener listener,
                           WheelView wheelV, List<QuestionItemBean> items, AdapterView<?> parent,
                           View view, int position, long id) {
        if (null != listener) {
            // Row 0 gives value 1 and row 1 gives value 0.
            listener.onSelected(wheelV.getCurrentItem(), (position + 1) % 2, items, yesNoItems[position]);
            popupWindow.dismiss();
        }
    }

    private void pickNumber(OnSelectListener listener,
                            WheelView wheelV, List<QuestionItemBean> items, View view) {
        if (null != listener) {
            // Index and value are both the zero-based wheel row, so picking "3" sends value 2 and
            // item "3".
            listener.onSelected(wheelV.getCurrentItem(), wheelV.getCurrentItem(),
                    items, numberItems[wheelV.getCurrentItem()]);
            popupWindow.dismiss();
        }
    }

    private void onCancelClicked(OnSelectListener listener, View v) {
        // With a null listener the tap neither calls back nor dismisses. The same holds for the
        // pick methods above.
        if (null != listener) {
            listener.cancel();
            popupWindow.dismiss();
        }
    }

    private void pickWheelItem(OnSelectListener listener, WheelView wheelV,
                               List<QuestionItemBean> items, View v) {
        if (null != listener) {
            // With no labels there is nothing to pick, so the popup closes without calling the
            // listener.
            if (options.isEmpty()) {
                popupWindow.dismiss();
                return;
            }
            // options holds the names that passed the filter, aligned with items, so one index
            // picks both the label and its item.
            listener.onSelected(wheelV.getCurrentItem(), wheelV.getCurrentItem(), items,
                    options.get(wheelV.getCurrentItem()));
            popupWindow.dismiss();
        }
    }

    private void onPopupDismiss() {
        // Undoes the dimming applied in setupPopup by restoring full window alpha, then forwards
        // the dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public static PickerPopup create(Activity activity) {
        return new PickerPopup(activity);
    }

    private void init() {
    }

    public PickerPopup setDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    /**
     * Uses no title, data or list rows, and selects option 0. The returned popup is set up but not
     * yet shown.
     */
    public PickerPopup showPicker(int type, OnSelectListener listener) {
        View v = createPickerView(type, 0, listener);
        return showDimmed(v);
    }

    public interface OnSelectListener<T> {
        /**
         * index is the wheel row or 0, value depends on the picker (code, row, or date millis),
         * options is the backing list, and item is the displayed label or date string.
         */
        void onSelected(int index, Object value, List<T> options, Object item);

        void cancel();
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(int index, String province, String city, String area);
    }

    /**
     * Expects an array of provinces, each with a name and a "city" array whose entries have a name
     * and an "area" array of strings. For example,
     * [{"name":"A","city":[{"name":"B","area":["C","D"]}]}] gives provinceNames [A], cityNames
     * [[B]] and areaNames [[[C, D]]]. A JSONException stops parsing and keeps what was already
     * added.
     */
    public static void parseAreaJson(String area) {
        // Clearing first keeps repeated calls from appending duplicate provinces.
        provinceNames.clear();
        cityNames.clear();
        areaNames.clear();
        try {
            JSONArray provinceJson = new JSONArray(area);
            for (int i = 0; i < provinceJson.length(); i++) {
                JSONObject provinceInfo = provinceJson.optJSONObject(i);
                String provinceName = provinceInfo.getString("name");
                provinceNames.add(provinceName);
                JSONArray cityJson = provinceInfo.optJSONArray("city");
                // Fresh lists per province are needed because the previous ones now sit inside
                // cityNames and areaNames.
                currentCityNames = new ArrayList<>();
                currentAreaLists = new ArrayList<>();
                for (int j = 0; j < cityJson.length(); j++) {
                    JSONObject cityInfo = cityJson.optJSONObject(j);
                    String cityName = cityInfo.optString("name");
                    currentCityNames.add(cityName);
                    currentAreaNames = new ArrayList<>();
                    JSONArray areaJson = cityInfo.optJSONArray("area");
                    for (int k = 0; k < areaJson.length(); k++) {
                        String areaName = areaJson.getString(k);
                        currentAreaNames.add(areaName);
                    }
                    currentAreaLists.add(currentAreaNames);
                }
                areaNames.add(currentAreaLists);
                cityNames.add(currentCityNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showAddressPicker(String title, final OnAddressSelectListener addressListener) {
        // The asset is read and parsed again on every call, replacing the shared static lists.
        parseAreaJson(GsonUtil.getInstance().readAssetFile(activity, "area.json"));
        OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String province;
                String city;
                String area;
                String result;
                // The three picker indices address the aligned lists directly, so they stay valid
                // only while the lists are unchanged since setPicker.
                province = provinceNames.get(options1);
                city = cityNames.get(options1).get(options2);
                area = areaNames.get(options1).get(options2).get(options3);
                // Municipalities and SARs: show the district and leave the province empty
                if ("北京市".equals(province) || "上海市".equals(province) || "天津市".equals(province) ||
                        "重庆市".equals(province) || "澳门".equals(province) || "香港".equals(province)) {
                    // result is only logged. The listener gets the separate names, and the city is
                    // still passed for these entries.
                    result = provinceNames.get(options1) +
                            "-" +
                            areaNames.get(options1).get(options2).get(options3);
                    province = "";
                } else {
                    result = provinceNames.get(options1) +
                            "-" +
                            cityNames.get(options1).get(options2);
                }
                if (addressListener != null) {
                    // The index argument is always 0 here.
                    addressListener.onAddressSelected(0, province, city, area);
                }
                AppLog.info(result);
            }
        })
                .setSubmitText("确定")
                .setTitleText(title)
                .setCancelText("取消")
                .build();
        pvOptions.setPicker(provinceNames, cityNames, areaNames);
        pvOptions.show();
    }

    public void showAtLocation(View view, int gravity, int x, int y) {
        // Does nothing until setupPopup has created the window.
        if (popupWindow != null) {
            popupWindow.showAtLocation(view, gravity, x, y);
        }

    }

    public void show() {
        // Showing a popup on a finishing activity's window is skipped.
        if (!activity.isFinishing()) {
            showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    public void fetchFamilyOptions(int type, Integer optionIndex, final OnSelectListener listener) {
        FamilySelectRequest request = new FamilySelectRequest();
        // The response carries every list at once, and the type chooses which one fills the
        // picker.
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<FamilySelectBean>>(activity) {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.info(e.getMessage());
                ToastUtil.showToast(activity, "获取数据失败");
            }

            @Override
            public void onResponse(CommonResponse<FamilySelectBean> res, int id) {
                // Non-success or empty responses are dropped silently, and no popup appears.
                if (res == null || res.getStatus() != 1 || res.getData() == null) return;
                List<QuestionItemBean> dataList = null;
                String title;
                switch (type) {
                    case 22:    //家庭类型
                        dataList = res.getData().getFamilyTypeList();
                        title = "家庭类型";
                        break;
                    case 24:    //零花钱
                        dataList = res.getData().getMoneyList();
                        title = "零花钱";
                        break;
                    case 25:    //电子产品使用频率
                        dataList = res.getData().getElectricList();
                        title = "电子产品使用频率";
                        break;
                    case 18:    //称谓
                        dataList = res.getData().getAppellationList();
                        title = "称谓";
                        break;
                    case 401:    //工作
                        dataList = res.getData().getJobList();
                        // An empty title leaves the layout's own title text in place, because
                        // buildPickerView only sets non-empty titles.
                        title = "";
                        break;
                    case 20:    //教育
                        dataList = res.getData().getEducationList();
                        title = "教育";
                        break;
                    case 23:    //孩子数量
                        // No list is read here. buildPickerView shows the fixed 1 to 10 wheel for
                        // this type.
                        title = "孩子数量";
                        break;
                    default:
                        // Thrown inside the network callback, so a caller of fetchFamilyOptions
                        // never sees it.
                        throw new IllegalStateException("Unexpected value: " + type);
                }
                options.clear();
                List<QuestionItemBean> data = new ArrayList<>();
                // The children count picker has no list from the server
                if (dataList != null) {
                    for (QuestionItemBean item : dataList) {
                        // Items without an id or name are skipped. options and data grow together,
                        // so wheel row i matches data item i.
                        if (item != null && !TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getName())) {
                            options.add(item.getName());
                            data.add(item);
                        }
                    }
                }
                showDimmed(
                        buildPickerView(type, title, optionIndex, data, null,
                                listener)
                )
                        .show();
            }
        });
    }

    public void showTypePicker(int type, Integer optionIndex, List<QuestionItemBean> dataList,
                               final OnSelectListener listener) {
        // Types without a case, 401 among them, keep an empty title.
        String title = "";
        switch (type) {
            case 22:    //家庭类型
                title = "家庭类型";
                break;
            case 24:    //零花钱
                title = "零花钱";
                break;
            case 25:    //电子产品使用频率
                title = "电子产品使用频率";
                break;
            case 18:    //称谓
                title = "称谓";
                break;
            case 20:    //教育
                title = "教育";
                break;
            case 23:    //孩子数量
                title = "孩子数量";
                break;
        }
        options.clear();
        // A non-empty list is used as given, while null or empty falls back to the server request.
        // If every item fails the filter, options stays empty and confirming just closes the
        // popup.
        if (dataList != null && dataList.size() > 0) {
            List<QuestionItemBean> data = new ArrayList<>();
            for (QuestionItemBean item : dataList) {
                if (item != null && !TextUtils.isEmpty(item.getId()) && !TextUtils.isEmpty(item.getName())) {
                    options.add(item.getName());
                    data.add(item);
                }
            }
            showDimmed(
                    buildPickerView(type, title, optionIndex,
                            data,
                            null, listener)
            )
                    .show();
        } else {
            fetchFamilyOptions(type, optionIndex, listener);
        }
    }

    public void showCountdownConfirm(String content, final OnSelectListener listener) {
        // Dims the window to 0.4 and shows the popup at once.
        showDimmed(buildCountdownView(content, listener))
                .show();
    }

    private View buildCountdownView(String content, final OnSelectListener listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_ws_reg_ins, null, false);
        TextView tvOK = contentView.findViewById(R.id.tv_ok);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        // Empty content keeps the text set in the layout.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        // Without a listener, neither button gets a click handler.
        if (listener != null) {
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks before the countdown ends are ignored. The callback then receives 0
                    // and nulls.
                    if (countdown <= 0) {
                        listener.onSelected(0, null, null, null);
                        dismiss();
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.cancel();
                    dismiss();
                }
            });
        }
        // Starts at five seconds. The button stays disabled until CountdownTick enables it.
        countdown = 5;
        tvOK.setEnabled(false);
        tvOK.setText("同意并报名（" + countdown + "秒）");
        // Stops a timer left from an earlier dialog, so two timers never lower the same counter.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // Delay 0 and period 1000 ms. Ticks at 0 to 4 s show 5 down to 1, and the tick at 5 s
        // enables the button. Dismissing the popup does not stop the timer.
        countdownTimer.schedule(new CountdownTask(PickerPopup.this, tvOK), 0, 1000);
        return contentView;
    }

    public PickerPopup buildListPicker(int type, List<String> options, final OnSelectListener listener) {
        // The options parameter shadows the field. It only fills the rows of type 49, while wheel
        // types still read the field.
        View view = buildPickerView(type, "", 0, null, options,
                listener);
        // Alpha 1 means no dimming. The popup is set up but not shown.
        return setupPopup(view, 1F);
    }

    public void showDatePicker(String title, Long startDate, Long endDate, Long defDate, final OnSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar rightNow = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        if (defDate != null) {
            selectedDate.setTimeInMillis(defDate);
        }
        // Default range runs from 1950 to now. A positive startDate replaces the lower bound.
        startCalendar.set(1950, 1, 1);
        endCalendar.setTimeInMillis(rightNow.getTimeInMillis());
        if (startDate != null && startDate > 0) {
            startCalendar.setTimeInMillis(startDate);
        }
        if (endDate != null) {
            // endDate counts only when it is after the start. For example, with start 1000 and end
            // 500 the upper bound stays at now.
            if (startCalendar.getTimeInMillis() < endDate) {
                endCalendar.setTimeInMillis(endDate);
            }
        }
        // Keep the preselected date inside the range
        if (endCalendar.getTimeInMillis() < selectedDate.getTimeInMillis()) {
            selectedDate.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        TimePickerView pvTime = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (listener != null) {
                    // value is the picked date in millis, and item is that date formatted as
                    // yyyy-MM-dd.
                    listener.onSelected(0, date.getTime(), new ArrayList<String>(), DateUtils.formatDate(date.getTime(), "yyyy-MM-dd"));
                }
                AppLog.info(DateUtils.formatDate(date.getTime(), "yyyy-MM-dd"));
            }
        })
                .setSubmitText("确定")
                .setTitleText(title)
                .setCancelText("取消").setRangDate(startCalendar, endCalendar)
                .build();
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    public void showDatePickerUntil(String title, Long defDate, final OnSelectListener listener) {
        // No bounds are given, so the default range up to now applies.
        showDatePicker(title, null, null, defDate, listener);
    }

    public PickerPopup showDimmed(final View view) {
        return setupPopup(view, 0.4F);
    }

    public PickerPopup setupPopup(View view, float dimmedAlpha) {
        // The window is full width, wraps its content's height and is focusable. Later calls keep
        // these settings and only change the content.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow.setContentView(view);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.popWindowSelectorSex);
        // Dims the whole activity window, and onPopupDismiss sets it back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = dimmedAlpha;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(this::onPopupDismiss);
        // Returns this without showing anything, so callers chain show().
        return PickerPopup.this;
    }

    public void dismiss() {
        if (popupWindow != null) {
            // Dismissing runs onPopupDismiss, which restores the window alpha and notifies the
            // dismiss listener.
            popupWindow.dismiss();
        }
    }

    public View createPickerView(int type, Integer optionIndex,
                                 final OnSelectListener listener) {
        // No title, item list or list rows are given. Wheel types therefore read whatever the
        // options field already holds.
        return buildPickerView(type, "", optionIndex, null, null,
                listener);
    }

    public View buildPickerView(int type, String title, Integer optionIndex,
                                List<QuestionItemBean> dataList,
                                List<String> optionsData,
                                final OnSelectListener listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_select, null, false);
        // Cancel calls the listener's cancel and closes the popup, and does nothing when the
        // listener is null.
        contentView.findViewById(R.id.tv_pop_select_cancel)
                .setOnClickListener(v -> PickerPopup.this.onCancelClicked(listener, v));
        View llWheelViewSel = contentView.findViewById(R.id.ll_wheel_view_sel);
        View llPopSelList = contentView.findViewById(R.id.ll_pop_select_list);
        WheelView wheelV = contentView.findViewById(R.id.main_wv);
        wheelV.setCyclic(false);
        ListView lvSelectList = contentView.findViewById(R.id.lv_select_list);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        // Only some layouts have this view. Tapping it finishes the whole activity rather than
        // closing the popup.
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The list types 49, 2 and 33 hide the wheel and act on a row tap. The wheel types act
        // only on the confirm button. Unknown types change no visibility and wire nothing beyond
        // cancel.
        switch (type) {
            // Rows and the returned item come from optionsData; dataList is not used.
            case 49:
                llWheelViewSel.setVisibility(View.GONE);
                llPopSelList.setVisibility(View.VISIBLE);
                lvSelectList.setAdapter(new ArrayAdapter<>(activity,
                        R.layout.simple_list_item_center, optionsData));
                lvSelectList.setOnItemClickListener((parent, view, position, id) -> pickCustom(listener, wheelV, optionsData, parent, view, position, id));
                break;
            case 2://是否
                llWheelViewSel.setVisibility(View.GONE);
                llPopSelList.setVisibility(View.VISIBLE);
                lvSelectList.setAdapter(new ArrayAdapter<>(activity,
                        R.layout.simple_list_item_center, yesNoItems));
                lvSelectList.setOnItemClickListener((parent, view, position, id) -> pickYesNo(listener, wheelV, dataList, parent, view, position, id));
                break;
            case 33://性别男女
                llWheelViewSel.setVisibility(View.GONE);
                llPopSelList.setVisibility(View.VISIBLE);
                lvSelectList.setAdapter(new ArrayAdapter<>(activity,
                        R.layout.simple_list_item_center, genderItems));
                lvSelectList.setOnItemClickListener((parent, view, position, id) -> pickGender(listener, wheelV, dataList, parent, view, position, id));
                break;
            case 1:
            case 18:    //称谓
            case 22://家庭类型
            case 20://教育
            case 401://工作
            case 24://零花钱
            case 25://电子产品使用频率
                llWheelViewSel.setVisibility(View.VISIBLE);
                llPopSelList.setVisibility(View.GONE);
                // Shows the shared options field, so it must be filled in step with dataList
                // before this call.
                wheelV.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(options));
                // Null or 0 leaves the wheel on its first row.
                if (optionIndex != null && optionIndex > 0) {
                    wheelV.setCurrentItem(optionIndex);
                }
                contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> PickerPopup.this.pickWheelItem(listener, wheelV, dataList, v));
                break;
            case 23://孩子数量
                llWheelViewSel.setVisibility(View.VISIBLE);
                llPopSelList.setVisibility(View.GONE);
                // Fixed labels 1 to 10. optionIndex is ignored for this type.
                wheelV.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(Arrays.asList(numberItems)));
                contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> PickerPopup.this.pickNumber(listener, wheelV, dataList, v));
                break;
            default:
                break;
        }
        return contentView;
    }


}
