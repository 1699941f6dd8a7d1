/*
 * Shows the message hub: a RecyclerView with fixed category rows followed by rows the server
 * returns, each bound by MsgItemAdapter according to its type code. Every onResume shows a loading
 * indicator and fetches the mail list. A successful response rebuilds mailItems and hands the list
 * to the adapter; a failure shows the empty view. Taps go to MsgItemClickListener, whose helpers
 * read this activity and may call loadMailList again. autoRefresh is shared with those helpers and
 * decides whether the delayed reload after a tap runs.
 */
package com.beltenor.xzccparent.ui.msg;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.CommonBaseAdapter;
import com.beltenor.xzccparent.adapter.recyclerviewAdapter.ViewHolder2;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.MailItemBean;
import com.beltenor.xzccparent.model.bean.MailListBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.EmptyView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import event.EventMessage;
import org.greenrobot.eventbus.EventBus;
import constants.AppType;
import app.util.DateUtils;

import q.rorbin.badgeview.QBadgeView;

/**
 * 消息主界面
 */
public class MsgMainActivity extends BaseActivity {
    /**
     * Filled by MsgMainActivity_ViewBinding. initData2 dereferences it at once, so it has to be
     * bound by then.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private MsgItemAdapter adapter;
    /**
     * Reused for every load: showMailList clears and refills it, and the same list object is
     * passed to the adapter.
     */
    List<MailItemBean> mailItems = new ArrayList<>();
    /**
     * ReloadRunnable reads it before the delayed reload after a tap, and LiveStatusCallback clears
     * it. onResume reloads regardless of its value.
     */
    boolean autoRefresh = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies subscribers of the default EventBus with event code 10001 each time this screen
        // is destroyed.
        EventBus.getDefault().post(new EventMessage<>(10001));
    }

    private void refreshAll() {
        // Only this path shows the loading indicator. The reload from ReloadRunnable calls
        // loadMailList directly, so it runs without the indicator, yet its response still calls
        // dismissLoading.
        showLoading();
        loadMailList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so counts changed on a screen opened from a row
        // are shown when the user comes back.
        refreshAll();
    }

    @Override
    public void initData2() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows this view with the empty_3 drawable when there is nothing to display,
        // for example after a failed load.
        EmptyView emptyView = new EmptyView(
                getSelf(),
                (ViewGroup) rvList.getRootView(),
                "暂无信息",
                R.drawable.empty_3
        );
        // Starts with no data; the rows arrive from loadMailList, which onResume calls.
        adapter = new MsgItemAdapter(this, null, false);
        adapter.setEmptyView(emptyView);
        rvList.setAdapter(adapter);
        // One listener instance serves every row, so its routeKind is shared across taps.
        adapter.setOnItemClickListener(new MsgItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_main;
    }


    /**
     * Called by refreshAll and by ReloadRunnable. On success it fills the list before hiding the
     * loading indicator. On failure it hides the indicator and asks the adapter for the empty
     * view, while mailItems keeps the rows from the last success.
     */
    final void loadMailList() {
        ApiClient.getMailList(new ChatManager.UserInfoCallback<MailListBean>() {
            @Override
            public void success(MailListBean bean) {
                showMailList(bean);
                dismissLoading();
            }

            @Override
            public void fail(String msg) {
                dismissLoading();
                adapter.showEmptyView();
            }
        });
    }

    private void showMailList(MailListBean bean) {
        // Clearing first keeps repeated loads from stacking duplicate rows.
        mailItems.clear();
        // Fixed rows come first, in this order: type 16, 15 and 11; then 12 and 13 only for the CC
        // app type; then 14; then the server's list. A non-CC build therefore has four fixed rows
        // and a CC build has six.
        mailItems.add(new MailItemBean(16, bean.getSysPushNum()));
        mailItems.add(new MailItemBean(15, bean.getPushNum()));
        mailItems.add(new MailItemBean(11, bean.getJobNum()));

        int appType = BaseApp.loadClassType();
        if (appType == AppType.CC.getCode()) {
            mailItems.add(new MailItemBean(12, bean.getTopictNum()));
            mailItems.add(new MailItemBean(13, bean.getGoodNum()));
        }

        // Row 14 carries the class count, but convert always shows an arrow for type 14 and never
        // a badge.
        mailItems.add(new MailItemBean(14, bean.getClassNum()));
        // Rows from the server follow the fixed rows in the order received. A null list here would
        // make ArrayList.addAll throw NullPointerException.
        mailItems.addAll(bean.getOtherList());
        adapter.setData(mailItems);
    }

    /**
     * Binds one MailItemBean per row into the item_msg_main layout and chooses the icon, title and
     * extra views by the item's type code.
     */
    static class MsgItemAdapter extends CommonBaseAdapter<MailItemBean> {
        /*缓存*/
        private Map<String, ViewHolder2> holders = new HashMap<>();

        /**
         * showEmpty is passed to CommonBaseAdapter unchanged; the activity passes false.
         */
        public MsgItemAdapter(Context context, List<MailItemBean> data, boolean showEmpty) {
            super(context, data, showEmpty);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_msg_main;
        }

        @Override
        protected void convert(ViewHolder2 holder, MailItemBean item, int pos) {
            // Records the holder last bound for each dataId. A later bind with the same id
            // replaces the entry.
            holders.put(item.getDataId(), holder);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            TextView tvTitle = holder.getView(R.id.tv_title);
            TextView tvContent = holder.getView(R.id.tv_content);
            // Holders are recycled, so every optional view is hidden here before the switch.
            // Otherwise the content, time, arrow, red dot or badge of the row this holder showed
            // before would remain.
            tvContent.setVisibility(View.GONE);
            ImageView ivArrow = holder.getView(R.id.iv_arrow);
            ivArrow.setVisibility(View.INVISIBLE);
            View redPoint = holder.getView(R.id.v_red_point);
            redPoint.setVisibility(View.INVISIBLE);
            TextView tvTime = holder.getView(R.id.tv_time);
            tvTime.setVisibility(View.INVISIBLE);
            View badgeView = holder.getView(R.id.v_badge);
            FrameLayout badgeRoot = holder.getView(R.id.fl_badge_root);
            badgeRoot.setVisibility(View.GONE);
            // An item with no type keeps only these reset states; its icon and title stay as the
            // recycled holder left them.
            if (item.getType() == null) return;
            switch (item.getType()) {
                // Types 5 and 6 load the item's user image with a default avatar placeholder, and
                // types 7 to 10 each use a fixed drawable. All six show the title, the content and
                // a relative time.
                case 5:
                    Glide.with(mContext)
                            .load(item.getUserImage())
                            .placeholder(R.drawable.ic_info_default_avatar)
                            .into(ivIcon);

                    tvTitle.setText(item.getText());
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setVisibility(View.VISIBLE);

                    // The createdAt text is parsed with the pattern yyyy-MM-dd HH:mm:ss and turned
                    // into milliseconds for formatRelativeDate.
                    Date oldDate = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(DateUtils.formatRelativeDate(oldDate.getTime()));
                    // A status of 1 hides the red dot (GONE) and any other value shows it. A null
                    // status leaves it INVISIBLE from the reset above.
                    if (item.getStatus() != null) {
                        redPoint.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                    break;
                case 6:
                    Glide.with(mContext)
                            .load(item.getUserImage())
                            .placeholder(R.drawable.ic_info_default_avatar)
                            .into(ivIcon);
                    tvTitle.setText(item.getText());
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setVisibility(View.VISIBLE);
                    if (item.getStatus() != null) {
                        redPoint.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                    oldDate = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(DateUtils.formatRelativeDate(oldDate.getTime()));
                    break;
                case 7:
                    Glide.with(mContext)
                            .load(R.drawable.msg_system)
                            .into(ivIcon);

                    tvTitle.setText(item.getText());
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setVisibility(View.VISIBLE);
                    if (item.getStatus() != null) {
                        redPoint.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                    oldDate = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(DateUtils.formatRelativeDate(oldDate.getTime()));
                    break;
                case 8:
                    Glide.with(mContext)
                            .load(R.drawable.ask_03)
                            .into(ivIcon);

                    tvTitle.setText(item.getText());
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setVisibility(View.VISIBLE);
                    if (item.getStatus() != null) {
                        redPoint.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                    oldDate = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(DateUtils.formatRelativeDate(oldDate.getTime()));
                    break;
                case 9:
                    Glide.with(mContext)
                            .load(R.drawable.good_03)
                            .into(ivIcon);

                    tvTitle.setText(item.getText());
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setVisibility(View.VISIBLE);
                    if (item.getStatus() != null) {
                        redPoint.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                    oldDate = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(DateUtils.formatRelativeDate(oldDate.getTime()));
                    break;
                case 10:
                    Glide.with(mContext)
                            .load(R.drawable.comfort_03)
                            .into(ivIcon);

                    tvTitle.setText(item.getText());
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(item.getContent());
                    tvTime.setVisibility(View.VISIBLE);
                    if (item.getStatus() != null) {
                        redPoint.setVisibility(item.getStatus() == 1 ? View.GONE : View.VISIBLE);
                    }
                    oldDate = DateUtils.parseDate(item.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
                    tvTime.setText(DateUtils.formatRelativeDate(oldDate.getTime()));
                    break;
                case 11:
                    Glide.with(mContext)
                            .load(R.drawable.msg_task)
                            .into(ivIcon);

                    tvTitle.setText("任务回复");
                    // A missing or non-positive count shows the arrow. A count of, say, 3 binds a
                    // new badge showing 3 to v_badge and reveals its frame, while the arrow stays
                    // INVISIBLE.
                    if (item.getNum() == null || item.getNum() <= 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        new QBadgeView(mContext)
                                .setShowShadow(false)
                                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.red_fa5))
                                .setBadgeGravity(Gravity.CENTER)
                                .bindTarget(badgeView)
                                .setBadgeNumber(item.getNum());

                        badgeRoot.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12:
                    // Types 12, 13, 15 and 16 repeat the count rule of type 11, each with its own
                    // icon and fixed title.
                    Glide.with(mContext)
                            .load(R.drawable.msg_topic)
                            .into(ivIcon);

                    tvTitle.setText("话题回复");
                    if (item.getNum() == null || item.getNum() <= 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        new QBadgeView(mContext)
                                .setShowShadow(false)
                                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.red_fa5))
                                .setBadgeGravity(Gravity.CENTER)
                                .bindTarget(badgeView)
                                .setBadgeNumber(item.getNum());

                        badgeRoot.setVisibility(View.VISIBLE);
                    }
                    break;
                case 13:
                    Glide.with(mContext)
                            .load(R.drawable.msg_good)
                            .into(ivIcon);
                    tvTitle.setText("赞");
                    if (item.getNum() == null || item.getNum() <= 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        new QBadgeView(mContext)
                                .setShowShadow(false)
                                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.red_fa5))
                                .setBadgeGravity(Gravity.CENTER)
                                .bindTarget(badgeView)
                                .setBadgeNumber(item.getNum());
                        badgeRoot.setVisibility(View.VISIBLE);
                    }
                    break;
                case 14:
                    Glide.with(mContext)
                            .load(R.drawable.msg_question)
                            .into(ivIcon);
                    tvTitle.setText("满意度调研");
                    // Type 14 ignores the count: the badge frame becomes INVISIBLE rather than
                    // GONE, and the arrow always shows.
                    badgeRoot.setVisibility(View.INVISIBLE);
                    ivArrow.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    Glide.with(mContext)
                            .load(R.drawable.msg_news)
                            .into(ivIcon);

                    tvTitle.setText("资讯推送");
                    if (item.getNum() == null || item.getNum() <= 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        new QBadgeView(mContext)
                                .setShowShadow(false)
                                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.red_fa5))
                                .setBadgeGravity(Gravity.CENTER)
                                .bindTarget(badgeView)
                                .setBadgeNumber(item.getNum());

                        badgeRoot.setVisibility(View.VISIBLE);
                    }
                    break;
                case 16:
                    Glide.with(mContext)
                            .load(R.drawable.icon_msg_system)
                            .into(ivIcon);
                    tvTitle.setText("系统信息");
                    if (item.getNum() == null || item.getNum() <= 0) {
                        ivArrow.setVisibility(View.VISIBLE);
                    } else {
                        new QBadgeView(mContext)
                                .setShowShadow(false)
                                .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.red_fa5))
                                .setBadgeGravity(Gravity.CENTER)
                                .bindTarget(badgeView)
                                .setBadgeNumber(item.getNum());

                        badgeRoot.setVisibility(View.VISIBLE);
                    }
                    break;
                // Unknown types keep the reset states and whatever icon and title the holder had
                // before.
                default:
                    break;
            }
        }
    }
}
