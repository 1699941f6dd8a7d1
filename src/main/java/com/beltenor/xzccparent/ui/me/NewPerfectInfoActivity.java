/*
 * Loads one record from the server and shows its parent, child and family details in a fixed set
 * of rows. initData2 runs initView and then loadData. loadData requests the record with the
 * routeData string through ApiClient.showCRMArchive, stores the returned bean in archive and
 * passes it to fillInfo, which writes one bean getter into each bound row. fillInfo reads every
 * row field, so the fields must already be bound by NewPerfectInfoActivity_ViewBinding. A failed
 * request shows a toast and closes the page.
 */
package com.beltenor.xzccparent.ui.me;

import app.api.ApiClient;
import app.api.ChatManager;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.CRMArchiveBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import app.util.ToastUtil;

/**
 * 完善资料页面
 */
@Route(path = "/xzjy/PERFECT_INFO")
public class NewPerfectInfoActivity extends BaseActivity {

    /**
     * Route parameter that ARouter fills by the name route_data; loadData passes it unchanged as
     * the first argument of ApiClient.showCRMArchive.
     */
    @Autowired(name = "route_data")
    protected String routeData;

    /**
     * Holds the last successfully loaded record; it is set only in the success callback and stays
     * null while loading or after a failure.
     */
    private CRMArchiveBean archive;


    /**
     * Bound fields are package-private because the binding class in the same package assigns them
     * directly; every R.id here must exist in activity_new_perfect_info with a matching view
     * class.
     */
    @BindView(R.id.ll_parent_info)
    LinearLayout ll_parent_info;
    @BindView(R.id.rl_parent_birth)
    RelativeLayout rl_parent_birth;
    @BindView(R.id.rl_parent_calling)
    RelativeLayout rl_parent_calling;
    @BindView(R.id.rl_parent_job)
    RelativeLayout rl_parent_job;
    @BindView(R.id.rl_parent_wechat)
    RelativeLayout rl_parent_wechat;
    @BindView(R.id.rl_parent_qq)
    RelativeLayout rl_parent_qq;
    @BindView(R.id.rl_parent_province)
    RelativeLayout rl_parent_province;
    @BindView(R.id.rl_parent_loc)
    RelativeLayout rl_parent_loc;


    @BindView(R.id.ll_child_info)
    LinearLayout ll_child_info;
    @BindView(R.id.rl_child_name)
    RelativeLayout rl_child_name;
    @BindView(R.id.rl_child_sex)
    RelativeLayout rl_child_sex;
    @BindView(R.id.rl_child_birth)
    RelativeLayout rl_child_birth;
    @BindView(R.id.rl_child_school)
    RelativeLayout rl_child_school;
    @BindView(R.id.rl_child_grade)
    RelativeLayout rl_child_grade;

    @BindView(R.id.ll_child_edu_info)
    LinearLayout ll_child_edu_info;
    @BindView(R.id.rl_child_birth_type)
    RelativeLayout rl_child_birth_type;
    @BindView(R.id.rl_child_climb_status)
    RelativeLayout rl_child_climb_status;
    @BindView(R.id.rl_child_auxiliary_tools)
    RelativeLayout rl_child_auxiliary_tools;
    @BindView(R.id.rl_child_walk_age)
    RelativeLayout rl_child_walk_age;
    @BindView(R.id.rl_child_talk_age)
    RelativeLayout rl_child_talk_age;
    @BindView(R.id.rl_child_talk_remark)
    RelativeLayout rl_child_talk_remark;
    @BindView(R.id.rl_child_talk_level)
    RelativeLayout rl_child_talk_level;
    @BindView(R.id.rl_child_digital_daily_time)
    RelativeLayout rl_child_digital_daily_time;
    @BindView(R.id.rl_child_live_guardian)
    RelativeLayout rl_child_live_guardian;

    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.rl_family_info)
    RelativeLayout rl_family_info;
    @BindView(R.id.rl_info_child_question)
    RelativeLayout rl_info_child_question;
    @BindView(R.id.rl_info_child_learn_status)
    RelativeLayout rl_info_child_learn_status;
    @BindView(R.id.rl_info_child_behavior_feature)
    RelativeLayout rl_info_child_behavior_feature;
    @BindView(R.id.rl_info_child_nature_hobby)
    RelativeLayout rl_info_child_nature_hobby;
    @BindView(R.id.rl_info_parents_relation)
    RelativeLayout rl_info_parents_relation;
    @BindView(R.id.rl_info_child_father_relation)
    RelativeLayout rl_info_child_father_relation;
    @BindView(R.id.rl_info_child_mother_relation)
    RelativeLayout rl_info_child_mother_relation;
    @BindView(R.id.rl_info_child_teacher_relation)
    RelativeLayout rl_info_child_teacher_relation;
    @BindView(R.id.rl_info_child_companion_relation)
    RelativeLayout rl_info_child_companion_relation;
    @BindView(R.id.rl_info_child_healthy_status)
    RelativeLayout rl_info_child_healthy_status;
    @BindView(R.id.rl_info_parents_healthy_status)
    RelativeLayout rl_info_parents_healthy_status;
    @BindView(R.id.rl_info_other)
    RelativeLayout rl_info_other;

    private void initView() {


    }

    @Override
    public void initData2() {
        initView();
        loadData();
    }

    /**
     * Covers the request with a loading indicator; each callback dismisses it once, so every
     * showLoading is paired with one dismissLoading whichever way the request ends.
     */
    private void loadData() {
        showLoading();
        ApiClient.showCRMArchive(routeData, new ChatManager.UserInfoCallback<CRMArchiveBean>() {
            @Override
            public void success(CRMArchiveBean bean) {
                archive = bean;
                // Rows are filled before the loader is hidden, so the empty rows are not shown
                // uncovered.
                fillInfo(bean);
                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                // The server's msg is not shown; the toast uses fixed text, and the page then
                // finishes instead of staying open with unfilled rows.
                ToastUtil.showToast(getHostActivity(), "获取数据失败");
                dismissLoading();
                finish();
            }
        });

    }


    /**
     * Copies each bean field into the R.id.content view of its row through ViewHolder2, one call
     * per row. The calls are independent and each touches only its own row, so their order has no
     * effect. Getter values, null included, are passed straight through.
     */
    private void fillInfo(CRMArchiveBean bean) {
        ViewHolder2.get(rl_parent_birth).setText(R.id.content, bean.getBirthday());
        ViewHolder2.get(rl_parent_calling).setText(R.id.content, bean.getCalling());
        ViewHolder2.get(rl_parent_job).setText(R.id.content, bean.getJob());
        ViewHolder2.get(rl_parent_wechat).setText(R.id.content, bean.getWechat());
        ViewHolder2.get(rl_parent_qq).setText(R.id.content, bean.getQq());
        // The only combined row: string concatenation joins province and city with a slash, e.g.
        // "Guangdong" and "Shenzhen" give "Guangdong/Shenzhen", and a null part appears as the
        // text "null", e.g. "Guangdong/null".
        ViewHolder2.get(rl_parent_province).setText(R.id.content, bean.getProvince() + "/" + bean.getCity());
        ViewHolder2.get(rl_parent_loc).setText(R.id.content, bean.getLocation());
        ViewHolder2.get(rl_child_name).setText(R.id.content, bean.getChild_name());
        ViewHolder2.get(rl_child_sex).setText(R.id.content, bean.getChild_sex());
        ViewHolder2.get(rl_child_birth).setText(R.id.content, bean.getChild_birthday());
        ViewHolder2.get(rl_child_school).setText(R.id.content, bean.getChild_school());
        ViewHolder2.get(rl_child_grade).setText(R.id.content, bean.getChild_grade());
        ViewHolder2.get(rl_child_birth_type).setText(R.id.content, bean.getChild_birth_type());
        ViewHolder2.get(rl_child_climb_status).setText(R.id.content, bean.getChild_climb_status());
        ViewHolder2.get(rl_child_auxiliary_tools).setText(R.id.content, bean.getChild_auxiliary_tools());
        ViewHolder2.get(rl_child_walk_age).setText(R.id.content, bean.getChild_walk_age());
        ViewHolder2.get(rl_child_talk_age).setText(R.id.content, bean.getChild_talk_age());
        ViewHolder2.get(rl_child_talk_remark).setText(R.id.content, bean.getChild_talk_remark());
        ViewHolder2.get(rl_child_talk_level).setText(R.id.content, bean.getChild_talk_level());
        ViewHolder2.get(rl_child_digital_daily_time).setText(R.id.content, bean.getChild_digital_daily_time());
        ViewHolder2.get(rl_child_live_guardian).setText(R.id.content, bean.getChild_live_guardian());
        // This row is filled from getFamily_status, not from a getter named after the row.
        ViewHolder2.get(rl_family_info).setText(R.id.content, bean.getFamily_status());
        ViewHolder2.get(rl_info_child_question).setText(R.id.content, bean.getChild_question());
        ViewHolder2.get(rl_info_child_learn_status).setText(R.id.content, bean.getChild_learn_status());
        ViewHolder2.get(rl_info_child_behavior_feature).setText(R.id.content, bean.getChild_behavior_feature());
        ViewHolder2.get(rl_info_child_nature_hobby).setText(R.id.content, bean.getChild_nature_hobby());
        ViewHolder2.get(rl_info_parents_relation).setText(R.id.content, bean.getParents_relation());
        ViewHolder2.get(rl_info_child_father_relation).setText(R.id.content, bean.getChild_father_relation());
        ViewHolder2.get(rl_info_child_mother_relation).setText(R.id.content, bean.getChild_mother_relation());
        ViewHolder2.get(rl_info_child_teacher_relation).setText(R.id.content, bean.getChild_teacher_relation());
        ViewHolder2.get(rl_info_child_companion_relation).setText(R.id.content, bean.getChild_companion_relation());
        ViewHolder2.get(rl_info_child_healthy_status).setText(R.id.content, bean.getChild_healthy_status());
        ViewHolder2.get(rl_info_parents_healthy_status).setText(R.id.content, bean.getParents_healthy_status());
        ViewHolder2.get(rl_info_other).setText(R.id.content, bean.getOther());
    }


    /**
     * Layout for this page; it must declare every id bound in NewPerfectInfoActivity_ViewBinding,
     * and fillInfo also expects a content view it can reach from each row.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_new_perfect_info;
    }


}
