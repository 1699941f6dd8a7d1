/*
 * Contact-list fragment built on BaseFragment. After the view is created, setupViews wires up the
 * RecyclerView, its adapter, the empty view, the letter side bar, the call-record button and
 * pull-to-refresh, and then the subclass's loadData is called. Touching a side bar letter scrolls
 * the list to that letter's section by a pixel distance estimated from item types. Clicks on items
 * are forwarded to a listener that callers can set. loadData is called at view creation, when the
 * empty view is tapped, and on pull-to-refresh while no refresh is in progress.
 */
package com.beltenor.xzccparent.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.ListItemType;
import app.util.DensityUtil2;
import com.beltenor.baselib.utils.LogUtil;

import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommItemDecoration;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.contacts.CallRecordActivity;
import com.beltenor.xzccparent.ui.im.adapter.ListContactAdapter;
import com.beltenor.xzccparent.widget.SideBar;

import java.util.List;

public abstract class ListBaseFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener {
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private ListContactAdapter adapter;
    private SideBar sideBar;
    private TextView groupDialog;
    private ListContactAdapter.ListItemClickListener itemClickListener;

    protected View emptyView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Set before loadData on a pull. Nothing in this class clears it, so a subclass must reset it
     * for later pulls to reload.
     */
    protected boolean isRefreshing;
    protected ImageView recordButton;
    protected LinearLayout voipEnter;

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // refreshLayout is assigned only in setupViews, so this works only after the view has been
        // created.
        refreshLayout.setEnabled(enabled);
    }


    /**
     * Stores the new adapter in the field as well as returning it. setupViews assigns its result,
     * so overrides can supply their own adapter.
     */
    protected ListContactAdapter createAdapter() {

        adapter = new ListContactAdapter();
        return adapter;
    }


    /**
     * Creates the adapter lazily when it is requested before setupViews has run.
     */
    protected ListContactAdapter getAdapter() {
        if(adapter == null) {
            createAdapter();
        }
        return adapter;
    }

    public SideBar getSideBar() {
        return sideBar;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (this.adapter != null) {
            int scrollSize = 0;
            // s must be non-empty. A result of -1 means no section starts with that letter, and
            // nothing scrolls.
            int position = this.adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                int firstCompletelyVisibleItemPosition = this.layoutManager.findFirstCompletelyVisibleItemPosition();
                // Off-screen rows have no views to measure, so the distance is built from fixed
                // per-type row heights, starting at the first fully visible row.
                View itemView = this.layoutManager.findViewByPosition(firstCompletelyVisibleItemPosition);
                List<ListItemModel> dataList = this.adapter.getItems();
                if (itemView != null && position != -1) {
                    // Starting from that row's top means the final scroll puts the target row at
                    // the top edge.
                    scrollSize = 0 + itemView.getTop();
                    if (position > firstCompletelyVisibleItemPosition) {

                        // Worked example: top = 10 px at density 3, with one TEXT row (33 dp = 99
                        // px) and one FRIEND row (55 dp = 165 px) before the target, gives 10 + 99
                        // + 165 = 274 px downward. Other item types add nothing.
                        for (int i = firstCompletelyVisibleItemPosition; i < position; i++) {
                            int size = 0;
                            ListItemModel itemModel = dataList.get(i);
                            if(itemModel.getType() == ListItemType.TEXT)size = DensityUtil2.dp2px(getContext(),33);
                            else if(itemModel.getType() == ListItemType.FRIEND||itemModel.getType() == ListItemType.GROUP)size = DensityUtil2.dp2px(getContext(),55);
                            else continue;
                            scrollSize += size;
                        }


                    } else if (position < firstCompletelyVisibleItemPosition) {

                        // Scrolling up subtracts the heights of the rows between the target and
                        // the first visible row, which gives a negative offset.
                        for (int i = position; i < firstCompletelyVisibleItemPosition; i++) {
                            int size = 0;
                            ListItemModel itemModel = dataList.get(i);
                            if(itemModel.getType() == ListItemType.TEXT)size = DensityUtil2.dp2px(getContext(),33);
                            else if(itemModel.getType() == ListItemType.FRIEND||itemModel.getType() == ListItemType.GROUP)size = DensityUtil2.dp2px(getContext(),55);
                            else continue;
                            scrollSize -= size;
                        }


                    }
                    // smoothScrollBy takes a distance relative to the current position, not an
                    // item index.
                    recyclerView.smoothScrollBy(0, scrollSize);
                }
                LogUtil.e("scrollsize:" + scrollSize + " position:" + position);
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and views must exist before loadData fills them.
        setupViews();
        loadData();
    }

    protected void setupViews() {
        recyclerView =findViewById2(R.id.rv_contacts);
        refreshLayout =findViewById2(R.id.srf_refresh);

        // The layout manager is kept in a field because onTouchingLetterChanged needs it.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));

        sideBar =findViewById2(R.id.sv_sidebar);
        sideBar.setOnTouchingLetterChangedListener(this);
        voipEnter =findViewById2(R.id.ll_voip_enter);
        groupDialog =findViewById2(R.id.tv_group_dialog);
        sideBar.setTextView(groupDialog);
        recordButton =findViewById2(R.id.iv_record);
        recordButton.setOnClickListener(v -> {
            CallRecordActivity.start(getActivity());
        });
        adapter = createAdapter();
        recyclerView.addItemDecoration(new CommItemDecoration(getContext(), LinearLayoutManager.VERTICAL, Color.parseColor("#D4D4D4"),1));
        // The listener is read at click time, so setOnItemClickListener may be called before or
        // after setup.
        adapter.setOnItemClickListener((view, position, item) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position, item);


            }
        });
        // The root view is passed only to resolve layout params. The empty view is not attached
        // here; the adapter shows it when it has no items.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty, (ViewGroup) recyclerView.getRootView(), false);


        emptyView.findViewById(R.id.iv_reload).setBackgroundResource(R.drawable.ic_plan_main_empty);
        TextView tv = emptyView.findViewById(R.id.tv_prompt);
        tv.setText("没有发现联系人");

        emptyView.setOnClickListener(v -> {

            loadData();

        });

        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Subclasses hide the letter index by overriding isSideBarVisible.
        sideBar.setVisibility(isSideBarVisible() ? View.VISIBLE : View.GONE);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignores pulls that arrive while a load started by a pull is still running.
                if(!isRefreshing) {
                    isRefreshing = true;
                    loadData();
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    public void setOnItemClickListener(ListContactAdapter.ListItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_contacts_list;
    }

    protected boolean isSideBarVisible() {
        return true;
    }


    /**
     * Called on view creation, when the empty view is tapped, and on pull-to-refresh.
     */
    public abstract void loadData();
}
