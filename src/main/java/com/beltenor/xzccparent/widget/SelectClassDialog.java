/*
 * Lets the user pick one of the accounts stored as JSON in preferences under USER_DATAS and switch
 * the app to that account's user type. onCreate loads the list, and selectedStates keeps one flag
 * per row marking the chosen row. Each time the dialog resumes, onResume resets those flags and
 * selectedUserType to BaseApp.getClassType(). Tapping a row moves the mark. OK calls
 * ClassSwitcher, posts MainEvent codes around the switch, and tells the listener on success. Every
 * show entry point refuses to open while ImHelper reports a call in progress.
 */
package com.beltenor.xzccparent.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import prefs.PrefKey;
import base.common.app.config.type.ClassType;
import app.core.base.im.ImHelper;
import app.util.DensityUtil2;
import app.core.base.util.JsonUtil;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;
import app.core.base.util.event.MainEvent;
import app.core.biz.account.ClassSwitcher;

import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.BaseViewHolder;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommItemDecoration;
import com.beltenor.baselib.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.baselib.config.BaseApp;
import com.beltenor.baselib.view.BaseAlertDialog;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectClassDialog extends BaseAlertDialog {
    private List<LoginPwdBean> classList;
    private RecyclerView recyclerView;
    /**
     * Holds one flag per entry of classList at the same index, and convert reads it by adapter
     * position, so its length must match classList.
     */
    private Boolean[] selectedStates;
    /**
     * This is the user type chosen in the dialog. On OK it is compared with BaseApp.getClassType()
     * to decide whether a switch is needed at all.
     */
    private int selectedUserType = 0;
    private ClassAdapter adapter;
    private OnClassSelectedListener listener;

    @Override
    public void showCancelable(FragmentManager fm, boolean isCanceled, String tag) {
        // Shows a toast and returns without showing while a call is active; the same guard is
        // repeated in show, showNow and the transaction variant of show.
        if (ImHelper.getInstance().isInCall()) {
            ToastUtil.show(BaseApp.getAppContext(), "当前正在通话中，无法操作。");
            return;
        }
        super.showCancelable(fm, isCanceled, tag);
    }

    public interface OnClassSelectedListener {
        void onClassSelected(int userType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = (String) SpUtils.get(getContext(), PrefKey.USER_DATAS.name(), "");
        List<LoginPwdBean> datas = (List<LoginPwdBean>) JsonUtil.getInstance().fromJson(json, new TypeToken<List<LoginPwdBean>>() {
        }.getType());
        classList = new ArrayList<>();
        // If parsing gives null, classList stays empty and selectedStates stays null until
        // onResume rebuilds it with length 0.
        if (datas != null) {
            classList.addAll(datas);
            selectedStates = new Boolean[classList.size()];
            for (int i = 0; i < classList.size(); i++) {
                // Marks every row whose user type equals the current class type, so duplicate
                // entries of that type would all be marked.
                if (classList.get(i).getUserType() == BaseApp.getClassType()) {
                    selectedStates[i] = true;
                } else {
                    selectedStates[i] = false;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View contentView = inflater.inflate(R.layout.dia_select_class, null);
        recyclerView = contentView.findViewById(R.id.rv_list);
        recyclerView.addItemDecoration(new CommItemDecoration(getContext(), RecyclerView.VERTICAL, Color.parseColor("#D4D4D4"), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given the same classList instance, and its rows read selectedStates, so
        // flag changes only need notifyDataSetChanged.
        recyclerView.setAdapter(adapter = new ClassAdapter(getContext(), classList, false));
        adapter.setOnItemClickListener((view, t, position) -> {
            // Clears every flag except the tapped position, so at most one row stays marked; for
            // example, tapping index 2 of three rows gives false, false, true.
            for (int i = 0; i < selectedStates.length; i++) {
                selectedStates[i] = (i == position);
            }
            selectedUserType=t.getUserType();
            adapter.notifyDataSetChanged();
        });
        contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                // Confirming the class type that is already active just closes the dialog, without
                // posting events or switching.
                if (selectedUserType==BaseApp.getClassType()) {
                    dismiss();
                    return;
                }
                // 10008 is posted before the switch, then 10009 after success or 10010 after
                // failure, so subscribers see a start event followed by one of two outcome codes.
                EventBus.getDefault().post(new MainEvent<>(10008));
                boolean result=ClassSwitcher.switchClass(getContext(),selectedUserType);
                if (result) {
                    // Dismissal comes before the success event and the listener call, and uses the
                    // state-loss variant so it does not throw if the host state was already saved.
                    dismissAllowingStateLoss();
                    EventBus.getDefault().post(new MainEvent<>(10009));
                    if (listener!=null) {
                        listener.onClassSelected(selectedUserType);
                    }
                } else {
                    //切换班级失败
                    ToastUtil.showOnActivity(getActivity(), "切换班级失败");
                    EventBus.getDefault().post(new MainEvent<>(10010));
                }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = DensityUtil2.getScreenWidth(getContext());
        // Width is 80% of the screen width, for example 864 px on a 1080 px screen, and height
        // wraps the content.
        attributes.width = (int) (width * 0.8);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        // Resetting on every resume means a row that was tapped but not confirmed is forgotten
        // when the dialog comes back.
        selectedUserType = BaseApp.getClassType();
        selectedStates=new Boolean[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).getUserType() == BaseApp.getClassType()) {
                selectedStates[i] = true;
            } else {
                selectedStates[i] = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class ClassAdapter extends CommonBaseAdapter<LoginPwdBean> {

        public ClassAdapter(Context context, List<LoginPwdBean> list, boolean isEdit) {
            super(context, list, isEdit);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.dia_select_class_item;
        }

        @Override
        protected void convert(BaseViewHolder holder, LoginPwdBean item, int position) {
            // The check mark is shown and the title enabled only for the marked row, so unmarked
            // titles show their disabled state.
            holder.setVisibility2(R.id.iv_select, selectedStates[position] ? View.VISIBLE : View.GONE);
            holder.findView(R.id.tv_title).setEnabled(selectedStates[position]);

            // The title comes from the user type: the CC and JG values get their own labels, and
            // any other value gets a fallback label.
            if (item.getUserType() == ClassType.CC.getValue())
                holder.setText2(R.id.tv_title, "传承");
            else if (item.getUserType() == ClassType.JG.getValue()) {
                holder.setText2(R.id.tv_title, "建构");
            } else
                holder.setText2(R.id.tv_title, "未知");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (ImHelper.getInstance().isInCall()) {
            ToastUtil.show(BaseApp.getAppContext(), "当前正在通话中，无法操作。");
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void showNow(FragmentManager manager, String tag) {
        if (ImHelper.getInstance().isInCall()) {
            ToastUtil.show(BaseApp.getAppContext(), "当前正在通话中，无法操作。");
            return;
        }
        super.showNow(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (ImHelper.getInstance().isInCall()) {
            ToastUtil.show(BaseApp.getAppContext(), "当前正在通话中，无法操作。");
            // Returns -1 instead of a transaction id when an active call blocks showing.
            return -1;
        }
        return super.show(transaction, tag);
    }
}
