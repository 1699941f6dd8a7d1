/*
 * Shows and edits a family record: parent details, household facts, three groups of child
 * problems, and one row per child. The user can add child rows up to ten. initData2 binds the
 * fixed views, then loadFamilyInfo fetches the saved record. If the record carries an HTML URL,
 * the page routes to a web view and closes; otherwise a second request fetches the option lists,
 * and fillForm writes record and options onto the views. Every picker and returned result writes
 * both into a view and into familyInfoRoot, the one model all handlers share. submitFamilyInfo
 * flattens that model into a save request, validateForm checks it, and a successful save closes
 * the page.
 */
package com.beltenor.xzccparent.ui.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.FamilyChildBean;
import com.beltenor.xzccparent.model.bean.FamilyInfoBean;
import com.beltenor.xzccparent.model.bean.FamilyInfoRootBean;
import com.beltenor.xzccparent.model.bean.FamilyParentBean;
import com.beltenor.xzccparent.model.bean.FamilyQuestionBean;
import com.beltenor.xzccparent.model.bean.FamilyQuestionSaveBean;
import com.beltenor.xzccparent.model.bean.FamilySelectBean;
import com.beltenor.xzccparent.model.bean.QuestionItemBean;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.request.FamilyInfoRequest;
import com.beltenor.xzccparent.model.request.FamilySaveRequest;
import com.beltenor.xzccparent.model.request.FamilySelectRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.util.AppLog;
import app.util.DateUtils;
import app.util.GsonUtil;
import app.util.ToastUtil;

import router.Router;

import picker.PickerPopup;

import okhttp3.Call;

/**
 * 家庭档案
 */
public class PerfectInfoActivity extends BaseActivity {


    /**
     * Containers whose rows initView searches for their content text views, so they must be bound
     * before initView runs.
     */
    @BindView(R.id.ll_parent_info)
    LinearLayout llParentInfo;
    @BindView(R.id.ll_family_info)
    LinearLayout llFamilyInfo;
    @BindView(R.id.ll_problem_info)
    LinearLayout llProblemInfo;
    /**
     * Holds one inflated row per child, in the same order as familyInfoRoot.familyChild;
     * onActivityResult and fillForm use a row's position to find its bean.
     */
    @BindView(R.id.ll_child_info)
    LinearLayout llChildInfo;

    private int pageType; // 为 1 时禁止返回

    /**
     * Shared form model: the pickers write into its familyParent, familyInfo and familyChild
     * parts, onActivityResult writes names and problem lists, and submitFamilyInfo reads all of
     * it. fillForm replaces it with the server record.
     */
    private FamilyInfoRootBean familyInfoRoot;

    /**
     * Option lists from the second request; fillForm maps stored ids to display names through
     * them, and the type pickers list their items. It is an empty bean from initView until that
     * request succeeds.
     */
    private FamilySelectBean selectOptions;

    /**
     * One popup helper, created in initView and reused for every choice on the page, including
     * those in child rows.
     */
    PickerPopup picker;

    // Next number for a child row's name tag; numbers are never reused, so tags stay unique.
    private int childNameTagSeq;

    //region 控件
    TextView parentNameView;//家长姓名
    TextView parentPositionView;//家长称谓
    TextView parentBirthView;//家长生日
    TextView parentEduView;//家长学历
    TextView parentJobView;//家长职业
    TextView parentLocView;//家长所在地区
    TextView familyTypeView;//家庭类型
    TextView childNumView;//孩子数量
    TextView parentLostView;//父母离家情况
    TextView oldLiveView;//是否和老人居住
    TextView studyProblemView;//孩子学习问题
    TextView growProblemView;//孩子成长问题
    private TextView relationProblemView;//家庭关系问题
    //endregion

    @Override
    public int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    private void initView() {
        // A missing extra gives 0, so back works normally unless start was called with another
        // value.
        pageType = getIntent().getIntExtra("type", 0);

        picker = PickerPopup.create(this);

        parentNameView = llParentInfo.findViewById(R.id.rl_parent_name).findViewById(R.id.content);
        // String tags on this view and on the three problem views are the keys onActivityResult
        // compares to decide which field a returned result belongs to.
        parentNameView.setTag("tvParentName");
        parentPositionView = llParentInfo.findViewById(R.id.rl_parent_position).findViewById(R.id.content);
        parentBirthView = llParentInfo.findViewById(R.id.rl_parent_birth).findViewById(R.id.content);
        parentEduView = llParentInfo.findViewById(R.id.rl_parent_edu).findViewById(R.id.content);
        parentJobView = llParentInfo.findViewById(R.id.rl_parentjob).findViewById(R.id.content);
        parentLocView = llParentInfo.findViewById(R.id.rl_parent_loc).findViewById(R.id.content);

        familyTypeView = llFamilyInfo.findViewById(R.id.rl_family_type).findViewById(R.id.content);
        childNumView = llFamilyInfo.findViewById(R.id.rl_family_child_num).findViewById(R.id.content);
        parentLostView = llFamilyInfo.findViewById(R.id.rl_family_home_num).findViewById(R.id.content);
        oldLiveView = llFamilyInfo.findViewById(R.id.rl_family_older).findViewById(R.id.content);

        studyProblemView = llProblemInfo.findViewById(R.id.rl_pro_study).findViewById(R.id.content);
        studyProblemView.setTag("tvProblemStudy");
        growProblemView = llProblemInfo.findViewById(R.id.rl_pro_grow).findViewById(R.id.content);
        growProblemView.setTag("tvProblemGrowth");
        relationProblemView = llProblemInfo.findViewById(R.id.rl_pro_relation).findViewById(R.id.content);
        relationProblemView.setTag("tvProblemRelation");
        // An empty model and option set exist before any network reply, so fillForm and the click
        // handlers have beans to work on; loadFamilyInfo later replaces both.
        familyInfoRoot = new FamilyInfoRootBean();
        selectOptions = new FamilySelectBean();
    }


    @OnClick({R.id.rl_parent_name, R.id.rl_parent_position, R.id.rl_parent_edu, R.id.rl_parent_birth,
            R.id.rl_parent_loc, R.id.rl_parentjob, R.id.rl_family_type, R.id.rl_family_child_num,
            R.id.rl_family_home_num, R.id.rl_family_older, R.id.rl_pro_study, R.id.rl_pro_grow,
            R.id.rl_pro_relation, R.id.btn_study, R.id.tv_add})
    protected void clickEvent(View view) {
        // Guards the handlers below, which all write into familyInfoRoot, against a null model.
        if (null == familyInfoRoot) {
            familyInfoRoot = new FamilyInfoRootBean();
        }
        switch (view.getId()) {
            case R.id.rl_parent_name:
                // Opens the name editor with the current text and the "tvParentName" tag;
                // onActivityResult matches that tag to set this view and familyParent.realname.
                EditUserActivity.startEditForResult(getHostActivity(), "家长姓名", parentNameView.getText().toString(), (String) parentNameView.getTag(), "edit_name");
                break;
            case R.id.rl_parent_position:
                // The view's tag holds the position chosen last time, null before any choice, and
                // is handed back to the picker as the starting selection. The listener shows the
                // chosen text, stores the new position as the tag and writes an item id into
                // familyParent. Any exception is printed and otherwise ignored.
                picker.showTypePicker(18, (Integer) parentPositionView.getTag(), selectOptions.getAppellationList(), new PickerPopup.OnSelectListener<QuestionItemBean>() {

                    @Override
                    public void onSelected(int type, Object index, List<QuestionItemBean> items, Object item) {
                        try {
                            parentPositionView.setText((String) item);
                            parentPositionView.setTag(type);
                            familyInfoRoot.familyParent.setAppellationId(items.get(type).getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;
            case R.id.rl_parent_birth:
                // 22 × 365 × 24 × 60 × 60 is 693,792,000, which still fits in an int. The trailing
                // 1000L makes the last multiplication long, giving 693,792,000,000 ms, a value
                // past the int maximum of 2,147,483,647. minTime is therefore the current time
                // minus 8030 days.
                long minTime = System.currentTimeMillis() - 22 * 365 * 24 * 60 * 60 * 1000L;
                // The tag holds the value the listener stored from the last pick, null at first.
                // The returned string becomes familyParent.birthday, which validateForm later
                // parses as yyyy-MM-dd.
                picker.showDatePicker("生日", null, minTime, (Long) parentBirthView.getTag(), new PickerPopup.OnSelectListener() {
                    @Override
                    public void onSelected(int type, Object index, List items, Object item) {
                        try {
                            parentBirthView.setText((String) item);
                            parentBirthView.setTag(index);
                            familyInfoRoot.familyParent.setBirthday((String) item);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.rl_parent_edu:
                // Same tag-and-id pattern as the appellation picker, over the education option
                // list; the id is taken from the item at the returned index.
                picker.showTypePicker(20, (Integer) parentEduView.getTag(), selectOptions.getEducationList(), new PickerPopup.OnSelectListener<QuestionItemBean>() {

                    @Override
                    public void onSelected(int type, Object index, List<QuestionItemBean> items, Object item) {
                        try {
                            parentEduView.setText((String) item);
                            parentEduView.setTag(type);
                            familyInfoRoot.familyParent.setEducationId(items.get((Integer) index).getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.rl_parentjob:
                // Same pattern over the job option list, writing familyParent.jobId.
                picker.showTypePicker(401, (Integer) parentJobView.getTag(), selectOptions.getJobList(), new PickerPopup.OnSelectListener<QuestionItemBean>() {

                    @Override
                    public void onSelected(int type, Object index, List<QuestionItemBean> items, Object item) {
                        try {
                            parentJobView.setText((String) item);
                            parentJobView.setTag(type);
                            familyInfoRoot.familyParent.setJobId((items.get((Integer) index).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.rl_parent_loc:
                // The three parts are shown joined with no separator and stored separately;
                // validateForm accepts the location when any one of them is non-empty.
                picker.showAddressPicker("地区", new PickerPopup.OnAddressSelectListener() {
                    @Override
                    public void onAddressSelected(int index, String province, String city, String region) {
                        parentLocView.setText(province + city + region);
                        familyInfoRoot.familyParent.setProvince(province);
                        familyInfoRoot.familyParent.setCity(city);
                        familyInfoRoot.familyParent.setRegion(region);
                    }
                });
                break;
            case R.id.rl_family_type:
                // Same tag-and-id pattern over the family type list, writing into familyInfo
                // rather than familyParent.
                picker.showTypePicker(22, (Integer) familyTypeView.getTag(), selectOptions.getFamilyTypeList(), new PickerPopup.OnSelectListener<QuestionItemBean>() {

                    @Override
                    public void onSelected(int type, Object index, List<QuestionItemBean> items, Object item) {
                        try {
                            familyTypeView.setText((String) item);
                            familyTypeView.setTag(type);
                            familyInfoRoot.familyInfo.setFamilyTypeId((items.get((Integer) index).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.rl_family_child_num:
                // The chosen text is shown first and only then parsed into childNum. A non-numeric
                // item prints the NumberFormatException and leaves childNum unchanged, though the
                // text has already changed.
                picker.showPicker(23, new PickerPopup.OnSelectListener() {
                    @Override
                    public void onSelected(int type, Object index, List items, Object item) {
                        try {
                            childNumView.setText((String) item);
                            familyInfoRoot.familyInfo.setChildNum(Integer.valueOf((String) item));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.rl_family_home_num:
                // The picker's index, not its text, is stored as parentLost. fillForm later shows
                // 1 as "是" (yes) and any other number as "否" (no).
                picker.showPicker(2, new PickerPopup.OnSelectListener<String>() {
                    @Override
                    public void onSelected(int type, Object index, List<String> items, Object item) {
                        try {
                            parentLostView.setText((String) item);
                            familyInfoRoot.familyInfo.setParentLost((Integer) index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.rl_family_older:
                // Same as the previous case, storing the index as oldLive.
                picker.showPicker(2, new PickerPopup.OnSelectListener() {
                    @Override
                    public void onSelected(int type, Object index, List items, Object item) {
                        try {
                            oldLiveView.setText((String) item);
                            familyInfoRoot.familyInfo.setOldLive((Integer) index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
            case R.id.rl_pro_study: {
                // Sends the current study selection as JSON, together with this view's tag, to the
                // selection screen. onActivityResult matches "tvProblemStudy" to put the returned
                // list back into studyQuestion.
                List<QuestionItemBean> list = familyInfoRoot.familyQuestion.getStudyQuestion();
                FlexActivity.start(getHostActivity(), 5, "孩子学习", GsonUtil.getInstance().toJson2(list), (String) studyProblemView.getTag());
                break;
            }
            case R.id.rl_pro_grow: {
                // Same as the study case, for growQuestion under the "tvProblemGrowth" tag.
                List<QuestionItemBean> list = familyInfoRoot.familyQuestion.getGrowQuestion();
                FlexActivity.start(getHostActivity(), 7, "孩子成长", GsonUtil.getInstance().toJson2(list), (String) growProblemView.getTag());
                break;
            }
            case R.id.rl_pro_relation: {
                // Same as the study case, for familyQuestion under the "tvProblemRelation" tag.
                List<QuestionItemBean> list = familyInfoRoot.familyQuestion.getFamilyQuestion();
                FlexActivity.start(getHostActivity(), 6, "家庭关系", GsonUtil.getInstance().toJson2(list), (String) relationProblemView.getTag());
                break;
            }
            case R.id.btn_study:
                submitFamilyInfo();
                break;
            case R.id.tv_add:
                // The limit counts beans in familyChild; a bean and its row are appended together
                // so list and rows stay aligned. At ten or more, a toast saying at most ten
                // children may be added is shown instead.
                if (familyInfoRoot.familyChild.size() < 10) {
                    FamilyChildBean familyChildBean = new FamilyChildBean();
                    familyInfoRoot.familyChild.add(familyChildBean);
                    addChildView(familyChildBean);
                    break;
                }
                ToastUtil.showToast(getHostActivity(), "最多只能添加十名孩子信息");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a data intent is handled; any other code, including a cancel, is
        // ignored.
        if (resultCode != 1 || null == data) return;

        String tag = data.getStringExtra("tag");
        // An empty tag or an empty result stops here, so an emptied field never reaches the model.
        if (TextUtils.isEmpty(tag)) return;
        String result = data.getStringExtra("result_data");
        if (TextUtils.isEmpty(result)) return;
        // A missing familyParent is created and attached before the name is stored, so the name is
        // never dropped.
        if (TextUtils.equals(tag, "tvParentName") || TextUtils.equals(tag, "")) {
            parentNameView.setText(result);
            FamilyParentBean familyParent = familyInfoRoot.getFamilyParent();
            if (null == familyParent) {
                familyParent = new FamilyParentBean();
                familyInfoRoot.familyParent = familyParent;
            }
            familyParent.setRealname(result);
        } else if (TextUtils.equals(tag, "tvProblemStudy") ||
                TextUtils.equals(tag, "tvProblemGrowth") ||
                TextUtils.equals(tag, "tvProblemRelation")) {
            // The selection screens return the whole selection as a JSON list of QuestionItemBean.
            // Names are joined with "、" for display; for example A, B, C becomes "A、B、C". The
            // parsed list replaces the matching list in familyQuestion, keeping the ids that
            // submitFamilyInfo needs.
            List<QuestionItemBean> list = GsonUtil.getInstance().fromJsonType(result, new TypeToken<List<QuestionItemBean>>() {
            }.getType());
            String str = "";
            for (int i = 0; i < list.size(); i++) {
                QuestionItemBean item = list.get(i);
                if (!TextUtils.isEmpty(item.getName())) {
                    if (i < list.size() - 1) {
                        str += item.getName() + "、";
                    } else {
                        str += item.getName();
                    }
                }
            }
            if (TextUtils.equals(tag, "tvProblemStudy")) {
                studyProblemView.setText(str);
                familyInfoRoot.familyQuestion.setStudyQuestion(list);
            } else if (TextUtils.equals(tag, "tvProblemGrowth")) {
                growProblemView.setText(str);
                familyInfoRoot.familyQuestion.setGrowQuestion(list);
            } else if (TextUtils.equals(tag, "tvProblemRelation")) {
                relationProblemView.setText(str);
                familyInfoRoot.familyQuestion.setFamilyQuestion(list);
            }
        } else {
            // Any other tag is taken as a child-name tag and searched for across the rows.
            for (int i = 0; i < llChildInfo.getChildCount(); i++) {
                View v = llChildInfo.getChildAt(i);
                // The tag was set on the row's name view in addChildView. Here it is compared with
                // that stored tag, so deleted rows do not shift the match.
                ChildViews rowViews = (ChildViews) v.getTag();
                if (null != rowViews && TextUtils.equals(tag, (String) rowViews.nameView.getTag())) {
                    TextView textView = v.findViewById(R.id.rl_child_name).findViewById(R.id.content);
                    if (null != textView) {
                        textView.setText(result);
                    }

                    // The bean is picked by the row's position i, which relies on rows and
                    // familyChild sharing order. If the list has fewer than i + 1 entries, a new
                    // bean is appended at its end; if the list is empty, only the view text
                    // changes.
                    List<FamilyChildBean> familyChilds = familyInfoRoot.getFamilyChild();
                    if (null != familyChilds && familyChilds.size() > 0) {
                        FamilyChildBean childBean;
                        if (i >= familyChilds.size()) {
                            childBean = new FamilyChildBean();
                            familyChilds.add(childBean);
                        } else {
                            childBean = familyChilds.get(i);
                        }
                        childBean.setName(result);
                    }
                    // Stops at the first row whose tag matches.
                    return;
                }
            }
        }
    }

    @Override
    public void initData2() {
        // initView must come first, because fillForm, reached through loadFamilyInfo, writes into
        // the views initView looks up.
        initView();
        loadFamilyInfo();
    }

    private void loadFamilyInfo() {
        // The finally blocks of the response callbacks hide this loading indicator.
        showLoading();
        FamilyInfoRequest familyInfoRequest = new FamilyInfoRequest();
        OKHttpUtil.getInstance().request(familyInfoRequest, new ResponseCallback<CommonResponse<FamilyInfoRootBean>>(getHostActivity()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
                dismissLoading();
            }

            @Override
            public void onResponse(CommonResponse<FamilyInfoRootBean> data, int id) {
                try {
                    FamilyInfoRootBean familyInfoRootBean = data.getData();
                    // A status other than 1, or missing data, leaves the form as initView set it;
                    // the finally below still hides the loading indicator.
                    if (data.getStatus() != 1 || null == familyInfoRootBean) {
                        return;
                    }

                    // With no HTML URL, the native form is used, and the option lists must be
                    // fetched before it can be filled.
                    if (TextUtils.isEmpty(familyInfoRootBean.getHtmlUrl())) {
                        FamilySelectRequest selectRequest = new FamilySelectRequest();
                        OKHttpUtil.getInstance().request(selectRequest, new ResponseCallback<CommonResponse<FamilySelectBean>>(getHostActivity()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                AppLog.info(e.getMessage());
                                ToastUtil.showToast(getHostActivity(), "初始化失败");
                                dismissLoading();
                            }

                            @Override
                            public void onResponse(CommonResponse<FamilySelectBean> familySelectRootBeanCommonResponse, int i) {
                                try {
                                    if (null == familySelectRootBeanCommonResponse ||
                                            familySelectRootBeanCommonResponse.getStatus() != 1 ||
                                            null == familySelectRootBeanCommonResponse.getData()) {
                                        ToastUtil.showToast(getHostActivity(), familySelectRootBeanCommonResponse.getMessage());
                                        return;
                                    }
                                    // Options are stored before fillForm because fillForm turns
                                    // ids into names through them. The record passed in is the
                                    // first response, captured by this nested callback.
                                    selectOptions = familySelectRootBeanCommonResponse.getData();
                                    fillForm(data.getData());
                                } catch (Exception e) {
                                    AppLog.error(e.getMessage());
                                    ToastUtil.showToast(getHostActivity(), "初始化失败");
                                } finally {
                                    dismissLoading();
                                }
                            }
                        });
                    } else {
                        //H5页面
                        Router.getInstance().build("/xzjy/web_common")
                                .withObject("route_data", new WebParamBean(familyInfoRootBean.getHtmlUrl(), "客户档案"))
                                .navigation();
                        finish();
                    }

                    AppLog.error(data.getMessage());
                } finally {
                    // Runs on every path of the first response, including the early return.
                    dismissLoading();
                }
            }
        });
    }

    /**
     * 填充表单数据
     */
    private void fillForm(FamilyInfoRootBean familyInfoRoot) {
        // initView already set the field, so the server record normally becomes the model itself.
        // In both branches the three sub-beans are then filled from the argument.
        if (null == this.familyInfoRoot) {
            this.familyInfoRoot = new FamilyInfoRootBean();
        } else {
            this.familyInfoRoot = familyInfoRoot;
        }

        // Missing parts become empty beans so the pickers and submit can write into and read them.
        // familyChild is copied as is and handled at the end.
        this.familyInfoRoot.familyParent = familyInfoRoot.getFamilyParent() == null ? new FamilyParentBean() : familyInfoRoot.getFamilyParent();
        this.familyInfoRoot.familyQuestion = familyInfoRoot.getFamilyQuestion() == null ? new FamilyQuestionBean()
                : familyInfoRoot.getFamilyQuestion();
        this.familyInfoRoot.familyInfo = familyInfoRoot.getFamilyInfo() == null ? new FamilyInfoBean() : familyInfoRoot.getFamilyInfo();
        this.familyInfoRoot.familyChild = familyInfoRoot.getFamilyChild();

        if (null != this.familyInfoRoot.familyParent) {
            parentNameView.setText(this.familyInfoRoot.familyParent.getRealname());

            parentBirthView.setText(this.familyInfoRoot.familyParent.getBirthday());

            // Each stored id is shown by searching its option list for an equal id. No match, or
            // no list, leaves the view text unchanged.
            List<QuestionItemBean> educationList = selectOptions.getEducationList();
            if (null != educationList) {
                for (QuestionItemBean item : educationList) {
                    if (TextUtils.equals(item.getId(), this.familyInfoRoot.familyParent.getEducationId())) {
                        parentEduView.setText(item.getName());
                        break;
                    }
                }
            }

            List<QuestionItemBean> jobList = selectOptions.getJobList();
            if (null != jobList) {
                for (QuestionItemBean item : jobList) {
                    if (TextUtils.equals(item.getId(), this.familyInfoRoot.familyParent.getJobId())) {
                        parentJobView.setText(item.getName());
                        break;
                    }
                }
            }

            List<QuestionItemBean> appellationList = selectOptions.getAppellationList();
            if (null != appellationList) {
                for (QuestionItemBean item : appellationList) {
                    if (TextUtils.equals(item.getId(), this.familyInfoRoot.familyParent.getAppellationId())) {
                        parentPositionView.setText(item.getName());
                        break;
                    }
                }
            }

            // Only non-empty parts are joined, giving the same unseparated format the address
            // picker shows.
            String address = "";
            if (!TextUtils.isEmpty(this.familyInfoRoot.familyParent.getProvince())) {
                address = address + this.familyInfoRoot.familyParent.getProvince();
            }
            if (!TextUtils.isEmpty(this.familyInfoRoot.familyParent.getCity())) {
                address = address + this.familyInfoRoot.familyParent.getCity();
            }
            if (!TextUtils.isEmpty(this.familyInfoRoot.familyParent.getRegion())) {
                address = address + this.familyInfoRoot.familyParent.getRegion();
            }
            parentLocView.setText(address);
        }

        if (null != this.familyInfoRoot.familyQuestion) {
            List<QuestionItemBean> studys = this.familyInfoRoot.familyQuestion.getStudyQuestion();
            List<QuestionItemBean> familys = this.familyInfoRoot.familyQuestion.getFamilyQuestion();
            List<QuestionItemBean> growQuestions = this.familyInfoRoot.familyQuestion.getGrowQuestion();
            // Empty names are skipped and the separator goes only between kept names; for example
            // "A", "", "B" gives "A、B".
            String textStr = "";
            for (QuestionItemBean item : studys) {
                if (!TextUtils.isEmpty(item.getName())) {
                    textStr += TextUtils.isEmpty(textStr) ? item.getName() : "、" + item.getName();
                }
            }
            studyProblemView.setText(textStr);

            textStr = "";
            for (QuestionItemBean item : familys) {
                if (!TextUtils.isEmpty(item.getName())) {
                    textStr += TextUtils.isEmpty(textStr) ? item.getName() : "、" + item.getName();
                }
            }
            relationProblemView.setText(textStr);

            textStr = "";
            for (QuestionItemBean item : growQuestions) {
                if (!TextUtils.isEmpty(item.getName())) {
                    textStr += TextUtils.isEmpty(textStr) ? item.getName() : "、" + item.getName();
                }
            }
            growProblemView.setText(textStr);
        }

        if (null != this.familyInfoRoot.familyInfo) {
            if (null != this.familyInfoRoot.familyInfo.getParentLost()) {
                // 1 shows "是" (yes) and any other number "否" (no); a null leaves the view text
                // unchanged.
                parentLostView.setText(this.familyInfoRoot.familyInfo.getParentLost() == 1 ? "是" : "否");
            }

            if (null != this.familyInfoRoot.familyInfo.getOldLive()) {
                oldLiveView.setText(this.familyInfoRoot.familyInfo.getOldLive() == 1 ? "是" : "否");
            }

            List<QuestionItemBean> familyTypeList = selectOptions.getFamilyTypeList();
            if (null != familyTypeList) {
                for (QuestionItemBean item : familyTypeList) {
                    if (TextUtils.equals(item.getId(), this.familyInfoRoot.familyInfo.getFamilyTypeId())) {
                        familyTypeView.setText(item.getName());
                        break;
                    }
                }
            }

            if (null != this.familyInfoRoot.familyInfo.getChildNum()) {
                childNumView.setText(this.familyInfoRoot.familyInfo.getChildNum() + "");
            }
        }

        // A null child list becomes empty. An empty list then gets one blank bean and row, so the
        // form always offers at least one child row.
        if (null == this.familyInfoRoot.familyChild) {
            this.familyInfoRoot.familyChild = new ArrayList<>();
        }
        if (this.familyInfoRoot.familyChild.size() > 0) {
            for (int i = 0; i < this.familyInfoRoot.familyChild.size(); i++) {

                // A row is added only where none exists at position i, so running fillForm again
                // reuses existing rows instead of duplicating them.
                if (null == llChildInfo.getChildAt(i)) {
                    addChildView(this.familyInfoRoot.familyChild.get(i));
                }

                View view = llChildInfo.getChildAt(i);
                // Stops filling the remaining children if a row is missing or lacks its ChildViews
                // tag.
                if (null == view) {
                    return;
                }

                ChildViews childViews = (ChildViews) view.getTag();
                if (null == childViews) {
                    return;
                }
                FamilyChildBean bean = this.familyInfoRoot.familyChild.get(i);
                if (null != bean) {
                    if (!TextUtils.isEmpty(bean.getName())) {
                        childViews.nameView.setText(bean.getName());
                    }

                    if (!TextUtils.isEmpty(bean.getBirthday())) {
                        childViews.birthView.setText(bean.getBirthday());
                    }

                    if (null != bean.getSex()) {
                        // Sex 1 shows "男" (male) and any other number "女" (female).
                        childViews.sexView.setText(bean.getSex() == 1 ? "男" : "女");
                    }

                    // Money and electric ids are mapped to names the same way as the parent
                    // options; an empty id skips the search.
                    if (!TextUtils.isEmpty(bean.getMoneyId())) {
                        List<QuestionItemBean> moneyList = selectOptions.getMoneyList();
                        if (null != moneyList) {
                            for (QuestionItemBean item : moneyList) {
                                if (TextUtils.equals(item.getId(), bean.getMoneyId())) {
                                    childViews.moneyView.setText(item.getName());
                                    break;
                                }
                            }
                        }
                    }

                    if (null != bean.getInterest()) {
                        childViews.interestView.setText(bean.getInterest() == 1 ? "是" : "否");
                    }

                    if (!TextUtils.isEmpty(bean.getElectricId())) {
                        List<QuestionItemBean> electricList = selectOptions.getElectricList();
                        if (null != electricList) {
                            for (QuestionItemBean item : electricList) {
                                if (TextUtils.equals(item.getId(), bean.getElectricId())) {
                                    childViews.electricView.setText(item.getName());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            FamilyChildBean familyChildBean = new FamilyChildBean();
            this.familyInfoRoot.familyChild.add(familyChildBean);
            addChildView(familyChildBean);
        }
    }

    /**
     * Holds the six content text views of one child row. addChildView stores it as the row view's
     * tag, and fillForm and onActivityResult read it back from there.
     */
    public class ChildViews {
        private TextView nameView;
        private TextView birthView;
        private TextView sexView;
        private TextView moneyView;
        private TextView interestView;
        private TextView electricView;
    }


    /**
     * Passing type 1 makes the back key show a prompt instead of leaving the page.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // With 0 the page closes as usual, and with 1 a toast asks the user to complete the
        // information. With any other value, the back key does nothing.
        if (pageType == 0) {
            super.onBackPressed();
        } else if (pageType == 1) {
            ToastUtil.showToast(getHostActivity(), "为了更好的用户体验，请完善当前信息");
        }
    }


    /**
     * 提交家庭信息
     */
    private void submitFamilyInfo() {

        // Parent and family beans go into the request as they are; the question lists are
        // flattened below and the child list is passed as the model's own list.
        FamilySaveRequest request = new FamilySaveRequest();
        request.setFamilyParent(familyInfoRoot.familyParent);
        request.setFamilyInfo(familyInfoRoot.familyInfo);
        String studyQuestionText = "";
        String studyQuestionIds = "";
        // Items with an empty name are skipped. An item whose id is "-1" adds its name to the
        // free-text string; any other item adds its id. For example, (3, "X"), (-1, "mine") and
        // (5, "Y") give ids "3,5" and text "mine".
        for (int i = 0; i < familyInfoRoot.familyQuestion.getStudyQuestion().size(); i++) {
            QuestionItemBean item = familyInfoRoot.familyQuestion.getStudyQuestion().get(i);
            if (!TextUtils.isEmpty(item.getName())) {
                if(TextUtils.equals(item.getId(), "-1")){
                    studyQuestionText += item.getName() + ",";
                }else{
                    studyQuestionIds += item.getId() + ",";
                }
            }
        }

        // Drops the trailing comma; empty strings stay empty, so validateForm sees that nothing
        // was chosen.
        if (!TextUtils.isEmpty(studyQuestionText)) {
            studyQuestionText = studyQuestionText.substring(0, studyQuestionText.length() - 1);
        }
        if (!TextUtils.isEmpty(studyQuestionIds)) {
            studyQuestionIds = studyQuestionIds.substring(0, studyQuestionIds.length() - 1);
        }

        String familyQuestionText = "";
        String familyQuestionIds = "";
        // Same split as the study list, for the family relation questions.
        for (int i = 0; i < familyInfoRoot.familyQuestion.getFamilyQuestion().size(); i++) {
            QuestionItemBean item = familyInfoRoot.familyQuestion.getFamilyQuestion().get(i);
            if (!TextUtils.isEmpty(item.getName())) {
                if(TextUtils.equals(item.getId(), "-1")){
                    familyQuestionText += item.getName() + ",";
                }else{
                    familyQuestionIds += item.getId() + ",";
                }
            }
        }

        if (!TextUtils.isEmpty(familyQuestionText)) {
            familyQuestionText = familyQuestionText.substring(0, familyQuestionText.length() - 1);
        }
        if (!TextUtils.isEmpty(familyQuestionIds)) {
            familyQuestionIds = familyQuestionIds.substring(0, familyQuestionIds.length() - 1);
        }

        String growQuestionText = "";
        String growQuestionIds = "";
        // Same split as the study list, for the growth questions.
        for (int i = 0; i < familyInfoRoot.familyQuestion.getGrowQuestion().size(); i++) {
            QuestionItemBean item = familyInfoRoot.familyQuestion.getGrowQuestion().get(i);
            if (!TextUtils.isEmpty(item.getName())) {
                if(TextUtils.equals(item.getId(), "-1")){
                    growQuestionText += item.getName() + ",";
                }else{
                    growQuestionIds += item.getId() + ",";
                }

            }
        }

        if (!TextUtils.isEmpty(growQuestionText)) {
            growQuestionText = growQuestionText.substring(0, growQuestionText.length() - 1);
        }
        if (!TextUtils.isEmpty(growQuestionIds)) {
            growQuestionIds = growQuestionIds.substring(0, growQuestionIds.length() - 1);
        }

        FamilyQuestionSaveBean familyQuestion = new FamilyQuestionSaveBean();
        familyQuestion.setStudyQuestionId(studyQuestionIds);
        familyQuestion.setStudyQuestionOther(studyQuestionText);
        familyQuestion.setGrowQuestionId(growQuestionIds);
        familyQuestion.setGrowQuestionOther(growQuestionText);
        familyQuestion.setFamilyQuestionId(familyQuestionIds);
        familyQuestion.setFamilyQuestionOther(familyQuestionText);
        request.setFamilyQuestion(familyQuestion);
        request.setFamilyChild(familyInfoRoot.familyChild);

        // Logs the full request as JSON before validation, so incomplete forms are logged too.
        AppLog.info(GsonUtil.getInstance().toJson2(request));

        // The request is built before validation because validateForm checks the flattened
        // question strings. A failed check shows its own toast and nothing is sent.
        if (!validateForm(request)) return;

        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<String>>(getHostActivity()) {


            // A network error is only logged and the page stays open, so the user can press save
            // again.
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error(e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<String> stringCommonResponse, int i) {
                try {
                    // A non-1 status shows the server's message, and a null response shows "保存失败"
                    // (save failed). Success shows a toast and closes the page.
                    if (null == stringCommonResponse || stringCommonResponse.getStatus() != 1) {
                        ToastUtil.showToast(getHostActivity(), null == stringCommonResponse ? "保存失败" : stringCommonResponse.getMessage());
                        return;
                    }

                    ToastUtil.showToast(getHostActivity(), "保存成功");
                    finish();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 表单验证
     *
     * @return 是否验证成功
     */
    private boolean validateForm(FamilySaveRequest request) {

        // All five parent fields are required, while the location passes when any one of province,
        // city or region is set.
        FamilyParentBean parent = request.getFamilyParent();
        if (TextUtils.isEmpty(parent.getRealname()) ||
                TextUtils.isEmpty(parent.getBirthday()) ||
                TextUtils.isEmpty(parent.getAppellationId()) ||
                TextUtils.isEmpty(parent.getEducationId()) ||
                TextUtils.isEmpty(parent.getJobId()) ||

                (TextUtils.isEmpty(parent.getProvince()) &&
                        TextUtils.isEmpty(parent.getCity()) &&
                        TextUtils.isEmpty(parent.getRegion()))) {
            ToastUtil.showToast(getHostActivity(), "请完善家长信息");
            return false;
        }

        FamilyInfoBean familyInfo = request.getFamilyInfo();
        // The family type id and the three picker values must all be set; 0 counts as set, since
        // only null is rejected.
        if (TextUtils.isEmpty(familyInfo.getFamilyTypeId()) ||
                familyInfo.getParentLost() == null ||
                familyInfo.getChildNum() == null ||
                familyInfo.getOldLive() == null) {
            ToastUtil.showToast(getHostActivity(), "请完善家庭信息");
            return false;
        }
        FamilyQuestionSaveBean question = request.getFamilyQuestion();
        // Each of the three problem groups needs at least one chosen id or some free text.
        if ((TextUtils.isEmpty(question.getFamilyQuestionId()) && TextUtils.isEmpty(question.getFamilyQuestionOther())) ||
                (TextUtils.isEmpty(question.getGrowQuestionId()) && TextUtils.isEmpty(question.getGrowQuestionOther())) ||
                (TextUtils.isEmpty(question.getStudyQuestionId()) && TextUtils.isEmpty(question.getStudyQuestionOther()))) {
            ToastUtil.showToast(getHostActivity(), "请完善遇到的问题");
            return false;
        }

        List<FamilyChildBean> childs = request.getFamilyChild();
        // Children are checked in order, and the first failing child ends validation with a toast.
        // An empty child list passes.
        for (FamilyChildBean bean : childs) {
            Date parentDate = DateUtils.parseDate(parent.getBirthday(), "yyyy-MM-dd");
            Date childDate = DateUtils.parseDate(bean.getBirthday(), "yyyy-MM-dd");
            // The age check runs only when both birthdays parse to non-null dates. A parent
            // birthday later than the child's is rejected before the completeness check.
            if (null != parentDate && null != childDate) {
                if (parentDate.getTime() > childDate.getTime()) {
                    ToastUtil.showToast(getHostActivity(), "孩子年龄不得大于家长年龄");
                    return false;
                }
            }

            // Every child needs a name, birthday, electric id and money id, plus a sex and
            // interest value.
            if (TextUtils.isEmpty(bean.getName()) ||
                    TextUtils.isEmpty(bean.getBirthday()) ||
                    TextUtils.isEmpty(bean.getElectricId()) ||
                    TextUtils.isEmpty(bean.getMoneyId()) ||
                    null == bean.getSex() ||
                    null == bean.getInterest()) {
                ToastUtil.showToast(getHostActivity(), "请完善孩子信息");
                return false;
            }
        }
        return true;
    }


    /**
     * 增加孩子栏
     */
    private void addChildView(FamilyChildBean bean) {
        try {
            // The count is taken before this row is added, so the delete control is hidden only on
            // a row added to an empty container.
            int childCount = llChildInfo.getChildCount();
            View view = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_info_child, null, false);
            TextView deleteView = view.findViewById(R.id.tv_child_delete);
            // The delete listener captures this row's view and bean, so it removes the right pair
            // wherever the row ends up.
            deleteView.setOnClickListener((v -> removeChildView(view, bean, v)));
            deleteView.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
            final ChildViews childViews = new ChildViews();

            RelativeLayout nameView = view.findViewById(R.id.rl_child_name);
            childViews.nameView = nameView.findViewById(R.id.content);
            // The tag is a running number that is never reused: "0name" for the first row,
            // "1name" for the second, and so on. The name result returned to onActivityResult is
            // routed by this string.
            childViews.nameView.setTag((childNameTagSeq++) + "name");
            // The name row opens the editor with this row's own tag, and its result is matched
            // back to this row in onActivityResult.
            nameView.setOnClickListener((v -> editChildName(childViews, v)));

            RelativeLayout sexView = view.findViewById(R.id.rl_child_sex);
            childViews.sexView = sexView.findViewById(R.id.content);
            // Each picker gets this row's ChildViews and bean, so choices write straight into this
            // child's bean without using row positions.
            sexView.setOnClickListener((v -> pickChildSex(childViews, bean, v)));

            RelativeLayout pocketView = view.findViewById(R.id.rl_child_pocket_money);
            childViews.moneyView = pocketView.findViewById(R.id.content);
            pocketView.setOnClickListener((v -> pickChildMoney(childViews, bean, v)));

            RelativeLayout elcView = view.findViewById(R.id.rl_child_elc);
            childViews.electricView = elcView.findViewById(R.id.content);
            elcView.setOnClickListener((v -> pickChildElectric(childViews, bean, v)));

            RelativeLayout interestView = view.findViewById(R.id.rl_child_interest_class);
            childViews.interestView = interestView.findViewById(R.id.content);
            interestView.setOnClickListener((v -> pickChildInterest(childViews, bean, v)));

            RelativeLayout birthView = view.findViewById(R.id.rl_child_birth);
            childViews.birthView = birthView.findViewById(R.id.content);
            birthView.setOnClickListener((v -> pickChildBirth(childViews, bean, v)));


            // The holder is set as tag before the row is attached, so fillForm can read it as soon
            // as the row exists.
            view.setTag(childViews);

            llChildInfo.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void removeChildView(View view, final FamilyChildBean bean, View v) {
        // Removes the row and its bean together, keeping the list and the rows in the same order.
        // The bean leaves familyChild through List.remove(Object).
        for (int i = 0; i < llChildInfo.getChildCount(); i++) {
            if (view == llChildInfo.getChildAt(i)) {

                llChildInfo.removeView(view);
                familyInfoRoot.familyChild.remove(bean);
            }
        }
    }

    private void editChildName(final ChildViews childViews, View v) {
        // Opens the name editor with the current name and the row's tag; onActivityResult uses
        // that tag to find the row.
        EditUserActivity.startEditForResult(getHostActivity(), "孩子姓名", childViews.nameView.getText().toString(), (String) childViews.nameView.getTag(),
                "edit_name");
    }

    private void pickChildSex(final ChildViews childViews, final FamilyChildBean bean, View view) {

        // The picker's index is stored as sex; fillForm shows 1 as male and any other number as
        // female.
        picker.showPicker(33, new PickerPopup.OnSelectListener() {
            @Override
            public void onSelected(int type, Object index, List items, Object item) {
                try {
                    childViews.sexView.setText((String) item);
                    childViews.sexView.setTag(type);

                    bean.setSex((Integer) index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private void pickChildMoney(final ChildViews childViews, final FamilyChildBean bean, View view) {

        // Same tag-and-id pattern as the parent pickers, over the money option list, writing this
        // child's moneyId.
        picker.showTypePicker(24, (Integer) childViews.moneyView.getTag(), selectOptions.getMoneyList(), new PickerPopup.OnSelectListener<QuestionItemBean>() {

            @Override
            public void onSelected(int type, Object index, List<QuestionItemBean> items, Object item) {
                try {
                    childViews.moneyView.setText((String) item);
                    childViews.moneyView.setTag(type);
                    bean.setMoneyId(items.get((Integer) index).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void pickChildElectric(final ChildViews childViews, final FamilyChildBean bean, View v) {
        // Same pattern over the electric option list, writing this child's electricId.
        picker.showTypePicker(25, (Integer) childViews.electricView.getTag(), selectOptions.getElectricList(), new PickerPopup.OnSelectListener<QuestionItemBean>() {

            @Override
            public void onSelected(int type, Object index, List<QuestionItemBean> items, Object item) {
                try {
                    childViews.electricView.setText((String) item);
                    childViews.electricView.setTag(type);
                    bean.setElectricId(items.get((Integer) index).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void pickChildInterest(final ChildViews childViews, final FamilyChildBean bean, View view) {
        // The index is stored as interest, and fillForm shows 1 as "是" (yes) and any other number
        // as "否" (no).
        picker.showPicker(2, new PickerPopup.OnSelectListener() {
            @Override
            public void onSelected(int type, Object index, List items, Object item) {
                try {
                    childViews.interestView.setText((String) item);

                    bean.setInterest((Integer) index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private void pickChildBirth(final ChildViews childViews, final FamilyChildBean bean, View v) {
        // The tag holds the value stored from the last pick, null at first; the returned string
        // becomes this child's birthday, which validateForm compares with the parent's.
        picker.showDatePickerUntil("生日", (Long) childViews.birthView.getTag(), new PickerPopup.OnSelectListener() {
            @Override
            public void onSelected(int type, Object index, List items, Object item) {
                childViews.birthView.setText((String) item);
                childViews.birthView.setTag(index);
                bean.setBirthday((String) item);
            }

            @Override
            public void cancel() {

            }
        });
    }
}
