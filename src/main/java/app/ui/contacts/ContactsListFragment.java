/*
 * Base contacts screen: a RecyclerView inside a swipe-to-refresh layout, a letter side bar, an
 * empty placeholder and a button that opens the call record screen. onViewCreated wires everything
 * in initView and then calls the subclass's loadData, which also runs on pull-to-refresh and on
 * tapping the empty placeholder. Touching a side-bar letter asks the adapter for that section's
 * position and scrolls by a pixel distance estimated from the types of the rows in between. Item
 * clicks pass from the adapter to an optional listener set by the owner. Subclasses supply
 * loadData and may override createAdapter or isSideBarVisible.
 */
package app.ui.contacts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.DividerDecoration;
import com.beltenor.xzccparent.model.bean.ListItemModel;
import com.beltenor.xzccparent.ui.contacts.CallRecordActivity;
import com.beltenor.xzccparent.widget.SideBar;

import java.util.List;

import app.util.AppLog;
import app.util.DensityUtil2;

import adapter.ContactsAdapter;

import app.model.ListItemType;

public abstract class ContactsListFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener {
    LinearLayoutManager layoutManager;
    protected View emptyView;
    private RecyclerView recyclerView;
    private SideBar sideBar;
    private TextView groupDialog;
    /**
     * Set to true before a pull-to-refresh load. Nothing in this class resets it, so later pulls
     * are ignored until loadData or a subclass clears it.
     */
    protected boolean refreshing;
    protected SwipeRefreshLayout refreshLayout;
    private ContactsAdapter adapter;
    protected LinearLayout voipEnter;

    protected ImageView recordButton;
    private ContactsAdapter.ItemClickListener itemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_contacts_list;
    }

    private void onRecordClick(View view) {
        CallRecordActivity.start(getActivity());
    }

    /**
     * 创建适配器
     */
    protected ContactsAdapter createAdapter() {
        adapter = new ContactsAdapter();
        return adapter;
    }

    protected ContactsAdapter getAdapter() {
        // Creates the adapter on demand, so this works before initView. initView then replaces
        // that adapter with a new one from createAdapter.
        if (adapter == null) {
            createAdapter();
        }
        return adapter;
    }

    /**
     * 字母索引栏
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (adapter != null) {
            // Only the first character of the touched letter is used; -1 means the adapter has no
            // section for it, and nothing scrolls.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                // If no row is fully visible this is -1, findViewByPosition finds no view,
                // itemView is null and no scroll happens.
                int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                View itemView = layoutManager.findViewByPosition(firstVisible);
                List<ListItemModel> dataList = adapter.getData();
                int scrollSize = 0;
                if (itemView != null && position != -1) {
                    // The distance starts at the top offset of the first fully visible row. It
                    // then adds or subtracts a fixed height for each row between that row and the
                    // target: 33 dp for TEXT, 55 dp for FRIEND or GROUP, and nothing for other
                    // types.
                    scrollSize = itemView.getTop();
                    if (position > firstVisible) {//向下移动
                        // Downward example: firstVisible 0 with top 0, target 3, and rows TEXT,
                        // FRIEND, FRIEND. If dipToPx yields 66 and 110 px, the total is 66 + 110 +
                        // 110 = 286 px.
                        for (int i = firstVisible; i < position; i++) {
                            ListItemModel model = dataList.get(i);
                            if (model.getType() == ListItemType.TEXT) {
                                scrollSize = scrollSize + DensityUtil2.dipToPx(getContext(), 33);
                            } else if (model.getType() == ListItemType.FRIEND || model.getType() == ListItemType.GROUP) {
                                scrollSize = scrollSize + DensityUtil2.dipToPx(getContext(), 55);
                            }
                        }
                    } else if (position < firstVisible) {//向上移动
                        // Upward: the rows from the target up to but excluding firstVisible are
                        // subtracted, making scrollSize negative so the list scrolls back up.
                        for (int i = position; i < firstVisible; i++) {
                            ListItemModel model = dataList.get(i);
                            if (model.getType() == ListItemType.TEXT) {
                                scrollSize = scrollSize - DensityUtil2.dipToPx(getContext(), 33);
                            } else if (model.getType() == ListItemType.FRIEND || model.getType() == ListItemType.GROUP) {
                                scrollSize = scrollSize - DensityUtil2.dipToPx(getContext(), 55);
                            }
                        }
                    }
                    recyclerView.smoothScrollBy(0, scrollSize);
                }
                // Also logs 0 when itemView was null and no scroll was made.
                AppLog.info("scrollsize:" + scrollSize + " position:" + position);
            }
        }
    }

    @Override
    public void onTouchingStateChanged(boolean isTouching) {
        // Disables pull-to-refresh while a finger is on the side bar, so vertical drags along it
        // cannot start a refresh.
        refreshLayout.setEnabled(!isTouching);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Called after initView so the adapter, empty view and refresh layout exist before any
        // data arrives.
        loadData();
    }

    /**
     * 加载数据
     */
    public abstract void loadData();

    public SideBar getSideBar() {
        return sideBar;
    }

    protected boolean isSideBarVisible() {
        return true;
    }

    protected void initView() {
        // findView uses getView(), which is already set here because onCreateView has returned
        // before onViewCreated.
        recyclerView = findView(R.id.rv_contacts);
        refreshLayout = findView(R.id.srf_refresh);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        sideBar = findView(R.id.sv_sidebar);
        sideBar.setOnTouchingLetterChangedListener(this);

        voipEnter = findView(R.id.ll_voip_enter);

        groupDialog = findView(R.id.tv_group_dialog);
        sideBar.setTextView(groupDialog);
        recordButton = findView(R.id.iv_record);
        recordButton.setOnClickListener(v -> onRecordClick(v));
        // Replaces any adapter made earlier by getAdapter.
        adapter = createAdapter();

        recyclerView.addItemDecoration(new DividerDecoration(getContext(), 1, Color.parseColor("#D4D4D4"), 1));
        // Clicks go through onAdapterItemClick, which reads itemClickListener at click time, so
        // the listener can be set before or after this point.
        adapter.setOnItemClickListener((v, pos, model) -> onAdapterItemClick(v, pos, model));

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The root view is passed only for layout params and attach is false; the adapter decides
        // when to show the view.
        emptyView = inflater.inflate(R.layout.list_empty, (ViewGroup) recyclerView.getRootView(), false);

        (emptyView.findViewById(R.id.iv_reload)).setBackgroundResource(R.drawable.ic_plan_main_empty);
        TextView tvPrompt = emptyView.findViewById(R.id.tv_prompt);
        tvPrompt.setText("没有发现联系人");
        emptyView.setOnClickListener(v -> onEmptyClick(v));
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        sideBar.setVisibility(isSideBarVisible() ? View.VISIBLE : View.GONE);
        // The refreshing flag drops pulls that arrive while a previous pull-to-refresh load has
        // not cleared it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!refreshing) {
                    refreshing = true;
                    loadData();
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
    }

    private void onEmptyClick(View v) {
        loadData();
    }

    private void onAdapterItemClick(View view, int position, ListItemModel model) {
        // A null listener means item clicks are ignored.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, model);
        }
    }

    public void setItemClickListener(ContactsAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
