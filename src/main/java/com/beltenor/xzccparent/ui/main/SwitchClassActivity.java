/*
 * Shows a single-choice list for switching either between classes or between stored user accounts;
 * the switchType extra picks which. initData2 turns the source data into SwitchData rows, marking
 * the current choice, and hands them to SwitchAdapter. The source is the passed classDatas or a
 * JSON account list cached in preferences. Tapping a row moves the selection, posts EventMessage
 * codes on MessageBus and closes the screen, except when an account login fails.
 */
package com.beltenor.xzccparent.ui.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.GroupListBean;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;
import com.beltenor.xzccparent.model.bean.SwitchData;
import com.beltenor.xzccparent.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import bus.MessageBus;
import prefs.PrefKey;
import event.EventMessage;
import listener.OnItemClickListener;
import router.Router;
import constants.AppType;
import app.util.GsonUtil;
import app.util.LoginHelper;
import util.SpUtils;
import app.util.ToastUtil;

@Route(path = "/xzjy/switch_class")
public class SwitchClassActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @Autowired
    String title;

    @Autowired(name = "classDatas")
    List<GroupListBean> classDatas;

    @Autowired(name = "switchClassId")
    String switchClassId;

    @Autowired(name = "switchType")
    String switchType;


    private SwitchAdapter adapter;
    /**
     * Rebuilt by each initData2 call; the click listener changes selection on these objects and
     * then calls notifyDataSetChanged.
     */
    List<SwitchData> switchDatas = new ArrayList<>();

    @Override
    public void initData2() {
        // Injection has to come first, because toolBar.setTitle and the switch below read title
        // and switchType.
        Router.getInstance().inject(this);
        switchDatas = new ArrayList<>();
        toolBar.setTitle(title);

        switch (switchType) {
            case "switch_class":
                if (classDatas == null) {
                    ToastUtil.showToast(getHostActivity(), "数据初始化失败");
                    finish();
                    return;
                }
                this.switchDatas.clear();
                // Each class becomes one row whose id is its classId.
                for (GroupListBean classData : classDatas) {
                    SwitchData bean = new SwitchData();
                    bean.setId(classData.getClassId());
                    // Under AppType.CC's code the row title is the group name; otherwise it is the
                    // class name.
                    if (BaseApp.loadClassType() == AppType.CC.getCode()) {
                        bean.setTitle(classData.getGroupName());
                    } else {
                        bean.setTitle(classData.getClassName());
                    }
                    // TextUtils.equals matches two nulls as equal. With switchClassId "7" and
                    // classes "5" and "7", only the second row is selected.
                    if (TextUtils.equals(switchClassId,classData.getClassId()))
                        bean.setSelect(true);
                    else
                        bean.setSelect(false);
                    this.switchDatas.add(bean);
                }
                break;
            case "switch_course":
                // 读取缓存数据
                String data = (String) SpUtils.get(this, PrefKey.USER_DATAS.name(), "");
                // 生成List<LoginPwdBean>对象
                List<LoginPwdBean> userDatas = GsonUtil.getInstance().fromJsonType(data, new TypeToken<List<LoginPwdBean>>() {
                }.getType());
                // When parsing yields null, the list stays empty. Each stored account whose
                // userType equals the current class type is marked selected, and its userType is
                // kept on the row for the login on click.
                if (userDatas != null) {
                    for (LoginPwdBean bean : userDatas) {
                        SwitchData switchData = new SwitchData();
                        switchData.setId(bean.getUserId());
                        if (bean.getUserType() == BaseApp.loadClassType()) {
                            switchData.setSelect(true);
                        } else {
                            switchData.setSelect(false);
                        }
                        switchData.setUserType(bean.getUserType());
                        // The title is one of two fixed labels: the first for AppType.CC's code,
                        // the second for any other type.
                        switchData.setTitle(bean.getUserType() == AppType.CC.getCode() ? "传承" : "建构");
                        this.switchDatas.add(switchData);
                    }
                }
                break;
            // An unknown switchType shows a toast and returns before the RecyclerView is set up,
            // so no rows appear.
            default:
                ToastUtil.showCenterToast(this, "初始化失败");
                return;
        }

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SwitchAdapter(this, null, false);
        rv_list.setAdapter(adapter);
        adapter.setData(this.switchDatas);
        adapter.setOnItemClickListener(new OnItemClickListener<SwitchData>() {
            @Override
            public void onItemClick(ViewHolder2 holder, SwitchData data, int pos) {
                // Matching is by id, so every row sharing the tapped id becomes selected and all
                // others are cleared.
                for (SwitchData switchData : switchDatas) {
                    if (TextUtils.equals(switchData.getId(), data.getId())) {
                        switchData.setSelect(true);
                    } else
                        switchData.setSelect(false);
                }
                adapter.notifyDataSetChanged();
                switch (switchType) {
                    // Class mode posts event 10108 carrying the tapped row.
                    case "switch_class":
                        EventMessage eventMessage = new EventMessage(10108);
                        eventMessage.setData(data);
                        MessageBus.getInstance().post(eventMessage);
                        break;
                    // Account mode posts 10008 and tries autoLogin with the row's userType,
                    // posting 10009 on success. On failure it shows a toast, posts 10010 and
                    // returns, so finish() is skipped and the screen stays open.
                    case "switch_course":
                        MessageBus.getInstance().post(new EventMessage(10008));
                        if (LoginHelper.autoLogin(getSelf(), data.getUserType())) {
                            MessageBus.getInstance().post(new EventMessage(10009));
                        } else {
                            ToastUtil.showToast(getHostActivity(), "切换班级失败");
                            MessageBus.getInstance().post(new EventMessage(10010));
                            return;
                        }
                        break;
                }
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_class;
    }

    /**
     * Binds SwitchData rows to item_switch_class: the title text, a check icon shown only for
     * selected rows, and a divider hidden on the last row.
     */
    class SwitchAdapter extends CommonBaseAdapter<SwitchData> {

        public SwitchAdapter(Context context, List<SwitchData> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_switch_class;
        }

        @Override
        protected void convert(ViewHolder2 holder, SwitchData data, int position) {
            holder.setText(R.id.tv_title, data.getTitle());
            holder.setVisibility(R.id.iv_select, data.isSelect() ? View.VISIBLE : View.GONE);

            // With three rows, getDataCount() - 1 is 2, so only position 2 hides its divider.
            holder.setVisibility(R.id.v_divider, position == getDataCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }
}
