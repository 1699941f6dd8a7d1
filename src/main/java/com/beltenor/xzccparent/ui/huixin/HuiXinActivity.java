/*
 * Shows entries from the HuixinRepository singleton in a RecyclerView and opens a course list for
 * the tapped entry. initData2 builds the adapter, divider and empty view, registers the observer
 * through initData, and then asks the repository to load, so results reach updateList. onDestroy
 * clears the repository instance, so the next visit starts with a new one.
 */
package com.beltenor.xzccparent.ui.huixin;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.model.bean.ContinueBean;
import com.beltenor.xzccparent.model.bean.HuixinListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import app.util.DensityUtil2;

import router.Router;

import java.util.List;

@Route(path = "/xzjy/huixin")
public class HuiXinActivity extends BaseActivity {


    @BindView(R.id.list)
    RecyclerView list;
    private HuixinAdapter adapter;

    /**
     * A null or empty result shows the empty view; only a non-empty list replaces the adapter
     * data.
     */
    private void updateList(List<HuixinListBean> beans) {
        if (beans == null || beans.isEmpty()) {
            adapter.showEmptyView();
        } else {
            adapter.setData(beans);
        }
    }

    /**
     * Copies the id, type and name into a ContinueBean tagged FROM.HUIXIN and passes it under the
     * key "route_data" to the course-list route.
     */
    private static void openCourseList(ViewHolder2 holder, HuixinListBean bean, int position) {

        ContinueBean continueBean = new ContinueBean();
        continueBean.setId(bean.getId());
        continueBean.setType(bean.getType());
        continueBean.setName(bean.getName());
        continueBean.setFrom(ContinueBean.FROM.HUIXIN);

        Router.getInstance()
                .build("/xzjy/CONEDU_LIST")
                .withObject(
                        "route_data"
                        , continueBean
                )
                .navigation();
    }


    private void initData() {

        HuixinRepository.Companion.getInstance().getHuixinList().observe(this, this::updateList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HuixinRepository.Companion.clearInstance();
    }

    @Override
    public void initData2() {
        // The adapter starts with no data; items arrive later through updateList.
        adapter = new HuixinAdapter(this, null, true);
        list.setAdapter(adapter);
        // Passes the divider color and two dp values, 0.5 and 16, converted to pixels for the
        // screen's density.
        list.addItemDecoration(new HuixinAdapter.DividerDecoration(
                getResources().getColor(R.color.grey_d4d)
                , DensityUtil2.dp2px(this, .5f)
                , DensityUtil2.dp2px(this, 16f)));
        adapter.setEmptyView(new EmptyView(getSelf(), (ViewGroup) list.getRootView(), "未找到数据",
                R.drawable.ic_plan_main_empty));
        LayoutInflater.from(getSelf()).inflate(R.layout.common_list_footer_empty,
                (ViewGroup) list.getRootView(), false);

        adapter.setOnItemClickListener(HuiXinActivity::openCourseList);
        initData();

        // Called after initData, so the observer is already registered when loading starts.
        HuixinRepository.Companion.getInstance().loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_huixin;
    }
}
