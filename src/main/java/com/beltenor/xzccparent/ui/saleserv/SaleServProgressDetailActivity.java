/*
 * Shows one after-sale order's progress, details and messages, and lets the user copy the service
 * email, call the service line, withdraw the request or add a message. initData2 registers
 * observers on the shared AfterSaleViewModel, only when paramType is 0, and then starts
 * loadProgressDetail for orderId. Each detail emission goes to bindDetail, a null emission shows
 * the error page with a retry, and a true submit result reloads. Calling goes through
 * CallPermissionHelper, which calls back into dial, requestCallPermission and
 * openPermissionSettings and depends on onRequestPermissionsResult forwarding every result to it.
 */
package com.beltenor.xzccparent.ui.saleserv;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.model.bean.SaleServProgressDetailBean;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.view.ConfirmDialog;
import com.beltenor.xzccparent.view.IOSIconWithSubTitleView;
import com.beltenor.xzccparent.view.ListBottomSheet;
import com.beltenor.xzccparent.view.TitleWithSubTitleView;
import com.beltenor.xzccparent.view.WarpErrorFrameLayout;

import aftersale.AfterSaleViewModel;

import app.ui.chat.ChatMessageAdapter;
import app.ui.chat.SaleServChatSheet;

import app.util.DialogHelper;
import app.util.ToastUtil;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * The list fragment opens this screen by building this same path with param_type and
 * param_order_id extras.
 */
@Route(path = "/xzjy/sale_serv/progress_detail")
public class SaleServProgressDetailActivity extends BaseActivity {
    /**
     * Filled from the intent by the generated injector; only 0 makes initData register any
     * observers, so with other values no detail is ever bound.
     */
    @Autowired(name = "param_type")
    int paramType;

    /**
     * Identifies the order for loading the detail, for the invoiced check on withdrawal and for
     * the chat sheet.
     */
    @Autowired(name = "param_order_id")
    String orderId;

    @BindView(R.id.progressLine2)
    View progressLine2;

    @BindView(R.id.progress1Img)
    ImageView progress1Img;

    @BindView(R.id.progress1Title)
    TextView progress1Title;

    @BindView(R.id.progress1SubTitle)
    TextView progress1SubTitle;

    @BindView(R.id.progress1_5Img)
    ImageView progress1_5Img;

    @BindView(R.id.progress2Img)
    ImageView progress2Img;

    @BindView(R.id.progress2Title)
    TextView progress2Title;

    @BindView(R.id.progress2SubTitle)
    TextView progress2SubTitle;

    @BindView(R.id.dealTimeDes)
    TextView dealTimeDes;

    @BindView(R.id.container1)
    LinearLayout container1;

    @BindView(R.id.container2)
    LinearLayout container2;

    @BindView(R.id.container3)
    LinearLayout container3;

    @BindView(R.id.stateTitle)
    TextView stateTitle;

    @BindView(R.id.email)
    TextView email;

    @BindView(R.id.copyEmail)
    View copyEmail;

    @BindView(R.id.linkWe)
    View linkWe;

    @BindView(R.id.revoke)
    View revoke;

    @BindView(R.id.addRemarks)
    View addRemarks;

    @BindView(R.id.warpErrorFrameLayout)
    WarpErrorFrameLayout warpErrorFrameLayout;

    private void copyEmail(SaleServProgressDetailBean bean, View v) {
        // getSystemService(Class) exists from API 23, so on older devices the tap does nothing and
        // no toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ClipboardManager clipboard = getSystemService(ClipboardManager.class);
            ClipData clip = ClipData.newPlainText("email", bean.getEmail());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(this, "已复制");
        }
    }

    private void callPhone(SaleServProgressDetailBean bean, View v) {
        CallPermissionHelper.dialPhone(this, bean.getPhone());
    }

    /**
     * Built on the first showCallSheet call and reused afterwards; dial dismisses it after
     * starting the dialer.
     */
    private ListBottomSheet callSheet;

    /**
     * Clears the sheet container first so repeated shows never stack duplicate phone rows. Always
     * returns the shared Unit instance.
     */
    private Unit addPhoneItem(SaleServProgressDetailBean bean, LinearLayout container) {
        container.removeAllViews();
        View phoneView = IOSIconWithSubTitleView.create(SaleServProgressDetailActivity.this, "呼叫 " + bean.getPhone(), R.drawable.icon_phone_call);
        container.addView(phoneView);
        phoneView.setOnClickListener(view -> callPhone(bean, view));
        return Unit.INSTANCE;
    }

    private void showCallSheet(SaleServProgressDetailBean bean, View v) {
        if (callSheet == null) {
            callSheet = new ListBottomSheet(null, (container) -> addPhoneItem(bean, container));
        }
        callSheet.show(getSupportFragmentManager(), null);
    }

    /**
     * Static because it touches only the dialog; the clicked view is not used.
     */
    private static void dismissDialog(ConfirmDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Asks the view model to check the order. The callback always toasts the returned message and,
     * only when the first value is true, closes the dialog and finishes this screen; otherwise the
     * dialog stays open.
     */
    private void submitRevoke(ConfirmDialog dialog, View v) {
        AfterSaleViewModel.Companion.getInstance().checkInvoiced(orderId, new Function1<Pair<Boolean, String>, Unit>() {
            @Override
            public Unit invoke(Pair<Boolean, String> booleanStringResultPair) {
                ToastUtil.showToast(SaleServProgressDetailActivity.this, booleanStringResultPair.getSecond());
                if (booleanStringResultPair.getFirst()) {
                    dialog.dismissAllowingStateLoss();
                    finish();
                }
                return null;
            }
        });
    }

    /**
     * Fills the ConfirmDialog's own layout with the title, the grey centred 14sp content and the
     * two buttons. Cancel is wired to a plain dismiss and confirm to submitRevoke.
     */
    private Object bindRevokeDialog(ConfirmDialog dialog, View returnView) {
        TextView tv = returnView.findViewById(R.id.title);
        tv.setText("确认撤回售后申请?");
        TextView contentText = returnView.findViewById(R.id.content);
        contentText.setText("撤回后本售后单将结束，如仍需处理，请重新提交申请。");
        contentText.setTextColor(getResources().getColor(R.color.grey_8f8));
        contentText.setGravity(Gravity.CENTER);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView cancel = returnView.findViewById(R.id.cancel);
        cancel.setText("取消");
        TextView confirm = returnView.findViewById(R.id.confirm);
        confirm.setText("确认");
        cancel.setOnClickListener((view)-> dismissDialog(dialog, view));
        confirm.setOnClickListener((view)-> submitRevoke(dialog, view));
        return null;
    }
    private void showRevokeDialog(View v) {
        // A new dialog is created on every tap and filled through bindRevokeDialog.
        ConfirmDialog submitConfirmDialog = new ConfirmDialog(this::bindRevokeDialog);
        submitConfirmDialog.show(getSupportFragmentManager(), null);
    }

    private void showChatDialog(View v) {
        SaleServChatSheet.Factory.create(orderId).show(getSupportFragmentManager(), "ChatBottomDialog");
    }

    /**
     * Works on the freshly inflated conversation view from bindDetail. A null message result or a
     * total of 0 shows the empty view. Otherwise, for a total of 3, the subtitle starts with 3
     * before the message label, and the list gets a new adapter over the message list.
     */
    private void bindMessages(SaleServProgressDetailBean bean, View v) {
        RecyclerView recyclerView = v.findViewById(R.id.list);
        View emptyView = v.findViewById(R.id.emptyView);
        TextView subTitle = v.findViewById(R.id.subTitle);
        if (bean.getMessageResult() != null && bean.getMessageResult().getTotalCount() != 0) {
            subTitle.setText(bean.getMessageResult().getTotalCount() + " 条留言");
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new ChatMessageAdapter(this, bean.getMessageResult().getList()));
        } else {
            subTitle.setText("0 条留言");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void removeTitleViews(ViewGroup parentView) {
        // Walks from the last child down so removing a child never shifts an index still to be
        // visited. Only TitleWithSubTitleView rows are removed; other children of the container
        // stay.
        for (int i = parentView.getChildCount() - 1; i >= 0; i--) {
            if (parentView.getChildAt(i) instanceof TitleWithSubTitleView) {
                parentView.removeView(parentView.getChildAt(i));
            }
        }
    }

    /**
     * Only the first load from initData2 passes true; retries and reloads after a submit pass
     * false.
     */
    private void loadData(boolean forceRefresh) {
        if (forceRefresh) {
            this.markPause();
        }
        // The result arrives through the observers set up in initData, not through a return value.
        AfterSaleViewModel.Companion.getInstance().loadProgressDetail(orderId);
    }

    private void bindDetail(SaleServProgressDetailBean bean) {
        // Clearing first makes bindDetail repeatable on every emission. The title rows of
        // container1 and all children of container2 and container3 are dropped before being
        // rebuilt, and container2 stays hidden.
        removeTitleViews(container1);
        container2.removeAllViews();
        container3.removeAllViews();
        container2.setVisibility(View.GONE);
        container3.setVisibility(View.VISIBLE);
        // Every space becomes a line break, so a date and time pair shows on two lines; a null
        // finish time leaves the second subtitle as it was.
        this.progress1SubTitle.setText(bean.getCreatedAt().replace(" ", "\n"));
        if (bean.getFinishTime() != null) {
            this.progress2SubTitle.setText(bean.getFinishTime().replace(" ", "\n"));
        }
        // Status 0 is in progress: the second step is grey, and withdrawal and adding remarks are
        // offered. Statuses 1 and 2 mark both steps done, differ only in the finished or withdrawn
        // texts and hide both actions. Any other value leaves these views as the layout or the
        // previous binding set them.
        if (bean.getAfterStatus() == 0) {
            progress1Img.setImageResource(R.drawable.icon_finished);
            progress1Title.setText("发起申请");
            progress1_5Img.setImageDrawable(getDrawable(R.drawable.shape_r_14_34c));
            progressLine2.setBackgroundColor(getResources().getColor(R.color.grey_dbd));
            progress2Img.setImageDrawable(getDrawable(R.drawable.shape_r_14_dbd));
            progress2Title.setText("已完成");
            progress2Title.setTextColor(getResources().getColor(R.color.grey_a8a));
            stateTitle.setText("处理中");
            dealTimeDes.setText(bean.getDealDate());
            revoke.setVisibility(View.VISIBLE);
            addRemarks.setVisibility(View.VISIBLE);
        } else if (bean.getAfterStatus() == 1 || bean.getAfterStatus() == 2) {
            progress1Img.setImageResource(R.drawable.icon_finished);
            progress1Title.setText("发起申请");
            progress1_5Img.setImageResource(R.drawable.icon_finished);
            progressLine2.setBackgroundColor(getResources().getColor(R.color.green_34c));
            progress2Img.setImageResource(R.drawable.icon_finished);
            progress2Title.setText(bean.getAfterStatus() == 1 ? "已完成" : "已撤回");
            progress2Title.setTextColor(getResources().getColor(R.color.black_303));
            stateTitle.setText(bean.getAfterStatus() == 1 ? "已完成" : "已撤回");
            dealTimeDes.setText(String.format("本售后单%s，协商记录仅供查看", bean.getAfterStatus() == 1 ? "已结束" : "已撤回"));
            revoke.setVisibility(View.GONE);
            addRemarks.setVisibility(View.GONE);
        }
        // The cause row is added only for a non-empty cause, and the last row takes its title from
        // the bean.
        container1.addView(TitleWithSubTitleView.create(this, "课程名称", bean.getName(), false));
        container1.addView(TitleWithSubTitleView.create(this, "售后类型", bean.getAfterTypeName(), false));
        if (!TextUtils.isEmpty(bean.getCause())) {
            container1.addView(TitleWithSubTitleView.create(this, "申请原因", bean.getCause(), false));
        }
        container1.addView(TitleWithSubTitleView.create(this, bean.getDescTitle(), bean.getDesc(), false));
        View conversationView = View.inflate(this, R.layout.part_sale_serv_conversation, null);
        container3.addView(conversationView);
        bindMessages(bean, conversationView);
        email.setText("官方邮箱：" + bean.getEmail());
        // Listeners are set again on each bind so that they capture the latest bean.
        copyEmail.setOnClickListener((v) -> copyEmail(bean, v));
        linkWe.setOnClickListener((v) -> showCallSheet(bean, v));
        revoke.setOnClickListener((v) -> showRevokeDialog(v));
        addRemarks.setOnClickListener((v) -> showChatDialog(v));
    }

    private void initData() {
        if (paramType == 0) {
            // Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
            AfterSaleViewModel.Companion.getInstance().getProgressDetailData().observe(this, new Observer<SaleServProgressDetailBean>() {
                @Override
                public void onChanged(SaleServProgressDetailBean bean) {
                    // Loading is hidden on both success and failure. A null bean shows the error
                    // page, whose retry reloads without forceRefresh.
                    delayHideLoading();
                    if (bean != null) {
                        warpErrorFrameLayout.hideErrorDelayed();
                        bindDetail(bean);
                    } else {
                        warpErrorFrameLayout.showErrorPage(() -> this.retryLoad());
                    }
                }

                private Unit retryLoad() {
                    loadData(false);
                    return null;
                }
            });

            AfterSaleViewModel.Companion.getInstance().getSubmitResultData().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    // A true submit result reloads the detail with forceRefresh false; false
                    // leaves the screen as it is.
                    if (aBoolean) {
                        loadData(false);
                    }
                }
            });
        }
    }

    /**
     * 拨号
     */
    public void dial(String phone) {
        // After starting the dialer with the number filled in, closes the call sheet if it was
        // ever created.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        startActivity(intent);
        if (callSheet != null) {
            callSheet.dismissAllowingStateLoss();
        }
    }

    /**
     * 拨号权限被拒绝且不再询问时调用
     */
    public void requestCallPermission() {
        DialogHelper.showPermissionsDeniedDialog(this, new String[]{Manifest.permission.CALL_PHONE});
    }

    /**
     * 拨号权限被拒绝时调用
     */
    public void openPermissionSettings() {
        DialogHelper.showPermissionDeniedDialog(this);
    }

    @Override
    public boolean useCustomLayout() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper ignores request codes other than its own, so forwarding every result leaves
        // other requests untouched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CallPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void initData2() {
        // Observers are registered before the first load is started.
        initData();
        loadData(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sale_serv_progress_detail;
    }

    @Override
    public int getContentViewId() {
        // Same id as warpErrorFrameLayout, which the detail observer switches between the content
        // and the error page.
        return R.id.warpErrorFrameLayout;
    }

    @Override
    public int getDelayMillis() {
        return 500;
    }

}
