/*
 * Builds the user's personal center screen: it shows or hides profile rows, fills in the avatar,
 * name and status labels, and sends each row tap to an activity or router path. initViews sets up
 * the rows and both privacy dialogs once the activity is created. Each onStart reloads the
 * profile, whose reply count drives the store row. Each onResume asks the after-sale view model to
 * reload its count. EventBus messages do the rest: they relabel the privacy button, reload the
 * profile, upload a new avatar, refresh the test status or toggle the after-sale badge.
 */
package com.beltenor.xzccparent.ui.me.fragment;

import app.api.ApiClient;
import app.api.ChatManager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import aftersale.AfterSaleViewModel;

import app.ui.contacts.BaseFragment;
import app.update.dialog.UpdateDialog;
import app.util.ActivityManager2;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.DensityUtil2;
import app.util.GsonUtil;
import app.util.ImageUtil;
import app.util.LoginHelper;
import util.SpUtils;
import app.util.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.R;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.CRMArchiveBean;
import com.beltenor.xzccparent.model.bean.FamilyInfoRootBean;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;
import com.beltenor.xzccparent.model.bean.UserInfo;
import com.beltenor.xzccparent.model.bean.UserInfoModel;
import com.beltenor.xzccparent.model.bean.WebParamBean;
import com.beltenor.xzccparent.model.bean.YSFSResultBean;
import com.beltenor.xzccparent.model.request.GetUserInfoRequest;
import com.beltenor.xzccparent.model.request.UploadAvatorRequest;
import com.beltenor.xzccparent.model.request.UserInfoRequest;
import com.beltenor.xzccparent.model.response.CommonResponse;
import com.beltenor.xzccparent.model.response.UploadAvatorResponse;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.net.ResponseCallback;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.im.TouShuActivity;
import com.beltenor.xzccparent.ui.me.CampListActivity;
import com.beltenor.xzccparent.ui.me.CollectListActivity;
import com.beltenor.xzccparent.ui.me.FeelBackStepOneActivity;
import com.beltenor.xzccparent.ui.me.NewIntegralActivity;
import com.beltenor.xzccparent.ui.me.OfflineWorkshopActivity;
import com.beltenor.xzccparent.ui.me.PerfectInfoActivity;
import com.beltenor.xzccparent.ui.me.UserInfoActivity;
import com.beltenor.xzccparent.ui.me.YSFSTestOneActivity;
import com.beltenor.xzccparent.ui.me.YSFSTestResultActivity;
import com.beltenor.xzccparent.ui.me.store.GriefGroceryStoreActivity;
import com.beltenor.xzccparent.ui.uplog.UplogActivity;
import com.beltenor.xzccparent.view.FragmentMeItemLayout;
import com.beltenor.xzccparent.widget.CustomAlertDialog;
import com.beltenor.xzccparent.widget.PrivacyAlertDialog;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import event.EventMessage;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import constants.ApiUrls;
import prefs.PrefKey;

import constants.AppType;

import ui.ids.StatusBarUtils;

/**
 * 个人中心界面
 */

public class MeFragment extends BaseFragment {

    /**
     * ButterKnife injects these views by id, so they are null until the base fragment has bound
     * the layout returned by getLayoutId.
     */
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * initViews shows the offline workshop row and its divider when the class type equals the CC
     * code, and hides both when it equals the JG code.
     */
    @BindView(R.id.rl_offline_workshop)
    FragmentMeItemLayout rl_offline_workshop;
    @BindView(R.id.rl_offline_workshop_line)
    View rl_offline_workshop_line;
    /**
     * initViews hides the family info row for both class types; clickEvent still handles taps on
     * it.
     */
    @BindView(R.id.rl_family_info)
    FragmentMeItemLayout rl_family_info;
    /**
     * Shown only when more than one saved account is stored in preferences; see the end of
     * initViews.
     */
    @BindView(R.id.rl_course)
    FragmentMeItemLayout rl_course;
    @BindView(R.id.rl_course_line)
    View rl_course_line;
    @BindView(R.id.rl_integral)
    FragmentMeItemLayout rl_integral;
    @BindView(R.id.rl_check)
    FragmentMeItemLayout rl_check;
    @BindView(R.id.rl_survey_test)
    FragmentMeItemLayout rl_survey_test;
    @BindView(R.id.rl_survey_test_line)
    View rl_survey_test_line;

    /**
     * Shown only for the JG class type, which is also the only case where its content view is
     * bound to ysfsStatusText.
     */
    @BindView(R.id.rl_ysfs_test)
    FragmentMeItemLayout rl_ysfs_test;
    @BindView(R.id.rl_ysfs_test_line)
    View rl_ysfs_test_line;

    /**
     * Its visibility comes from the reply count in each profile that showUserInfo receives, not
     * from initViews.
     */
    @BindView(R.id.rl_grief_grocery_store)
    FragmentMeItemLayout rl_grief_grocery_store;
    @BindView(R.id.rl_grief_grocery_store_line)
    View rl_grief_grocery_store_line;

    @BindView(R.id.rl_notice)
    FragmentMeItemLayout rl_notice;
    @BindView(R.id.rl_check_update)
    FragmentMeItemLayout rl_check_update;

    @BindView(R.id.rl_privacy)
    FragmentMeItemLayout rl_privacy;

    /**
     * Declared as a plain View because it only needs to be shown and clicked; clickEvent opens
     * UplogActivity for it.
     */
    @BindView(R.id.rl_uplog)
    View rl_uplog;

    //滚动视图
    @BindView(R.id.scrollView)
    View scrollView;

    /**
     * The red point and content text of this row are changed only by event 100012 in eventBus.
     */
    @BindView(R.id.rl_sale_serv)
    FragmentMeItemLayout saleServ;

    /**
     * answerCountText and answerCountView are not injected: the store row hands them to the
     * binders when showUserInfo runs. They stay null until a profile arrives with a non-null
     * answer count other than -1.
     */
    TextView answerCountText;
    View answerCountView;

    /**
     * Set by bindPrivacyButton during initViews; both that binder and evenBus label it from the
     * stored privacy flag.
     */
    TextView privacyActionText;

    /**
     * Assigned only in the JG branch of initViews; loadYsfsTestStatus writes the test status into
     * it.
     */
    TextView ysfsStatusText;
    private String userId;
    /**
     * Latest test result, cached so clickEvent can pick the start page or the result page. It
     * stays null until a fetch succeeds.
     */
    private YSFSResultBean testResult;

    /**
     * Both dialogs are created once in initViews and reused for every privacy button tap.
     */
    private CustomAlertDialog cancelPrivacyDialog;
    private PrivacyAlertDialog privacyDialog;

    /**
     * These view helpers return null only to satisfy the Unit callback type.
     */
    private static Unit hideAfterSalesText(TextView textView) {
        textView.setVisibility(View.GONE);
        return null;
    }

    private static Unit showAfterSalesEntry(View view) {
        view.setVisibility(View.VISIBLE);
        return null;
    }

    /**
     * Used when the after-sale count is non-zero: it makes the row's content text visible and sets
     * the progress notice.
     */
    private static Unit showAfterSalesProgress(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("您的售后有新进展");
        return null;
    }

    private Unit bindYsfsStatus(TextView textView) {
        // Keeps the row's content view so loadYsfsTestStatus can write the status into it later.
        ysfsStatusText = textView;
        textView.setVisibility(View.VISIBLE);
        return null;
    }

    /**
     * Handles the button inside the privacy row, not the row itself. Without consent it shows the
     * agreement dialog; with consent it asks for confirmation before withdrawal. The dialog
     * listeners in initViews make the real state changes.
     */
    private void onPrivacyClick(View v) {

        if (!BaseApp.isPrivacyAccepted()) {
            privacyDialog.showDialog(getChildFragmentManager(), false, "privacy_dialog");
            // Keeps the flag false while the dialog is open; only the dialog's confirm listener
            // sets it to true.
            BaseApp.setPrivacyAccepted(false);
            return;
        } else {
            cancelPrivacyDialog.show(getChildFragmentManager(), "cancelPrivacyDialog");
        }
        return;
    }

    /**
     * Passed to the privacy row's withButton. It stores the row's button text and labels it "撤回"
     * when consent is given and "同意" otherwise.
     */
    private  Unit bindPrivacyButton(TextView textView) {
        privacyActionText = textView;
        textView.setVisibility(View.VISIBLE);
        if (BaseApp.isPrivacyAccepted()) {
            privacyActionText.setText("撤回");
        } else {
            privacyActionText.setText("同意");
        }
        // A tap on this button goes to onPrivacyClick, while a tap on the row is handled by
        // clickEvent, which opens the privacy policy page.
        privacyActionText.setOnClickListener(v -> onPrivacyClick(v));
        return null;
    }

    /**
     * showUserInfo calls this binder and bindAnswerCountView just before it reads the two fields.
     */
    private Unit bindAnswerCountText(TextView textView) {
        answerCountText = textView;
        return null;
    }

    /**
     * Keeps the row's red point so showUserInfo can show or hide it with the reply count.
     */
    private Unit bindAnswerCountView(View view) {
        answerCountView = view;
        return null;
    }

    private static Unit ignoreClick(View view) {
        return null;
    }

    /**
     * Fetches the test result and caches it in testResult. Status 0 shows "未开始"; any other status
     * shows the finish percent, so a percent of 40 becomes "完成度40%". On failure the label and the
     * cache are left unchanged.
     */
    private void loadYsfsTestStatus() {
        ApiClient.getInstance().showYsfsResult(new ChatManager.UserInfoCallback<YSFSResultBean>() {
            @Override
            public void success(YSFSResultBean t) {
                testResult = t;
                if (t.getTestStatus() == 0) {
                    ysfsStatusText.setText("未开始");
                } else {
                    ysfsStatusText.setText("完成度" + t.getFinishPercent() + "%");
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void initViews() {
        userId = BaseApp.getUserId();
        tvVersion.setText("V " + AppUtils.getCurrentVersionName());
        // Only the CC and JG codes change these rows. With any other class type the rows keep
        // their layout defaults, but the privacy and course setup below still runs.
        if (BaseApp.loadClassType() == AppType.CC.getCode()){
            rl_check.setVisibility(View.VISIBLE);
            rl_family_info.setVisibility(View.GONE);
            rl_integral.setVisibility(View.VISIBLE);
            rl_notice.setVisibility(View.VISIBLE);
            rl_ysfs_test.setVisibility(View.GONE);
            rl_ysfs_test_line.setVisibility(View.GONE);
            rl_offline_workshop.setVisibility(View.VISIBLE);
            rl_offline_workshop_line.setVisibility(View.VISIBLE);
        } else if (BaseApp.loadClassType() == AppType.JG.getCode()){
            rl_check.setVisibility(View.VISIBLE);
            rl_family_info.setVisibility(View.GONE);
            rl_integral.setVisibility(View.GONE);
            rl_notice.setVisibility(View.VISIBLE);
            rl_ysfs_test.setVisibility(View.VISIBLE);
            rl_ysfs_test_line.setVisibility(View.VISIBLE);
            // The content view is bound before loadYsfsTestStatus so the callback has a label to
            // write into.
            rl_ysfs_test.withContent(v -> bindYsfsStatus(v));
            rl_offline_workshop.setVisibility(View.GONE);
            rl_offline_workshop_line.setVisibility(View.GONE);
            loadYsfsTestStatus();
        }
        rl_privacy.withButton(v -> bindPrivacyButton(v));
        // In this withdrawal dialog, the close listener clears consent, logs out and then exits
        // the app. The confirm listener does nothing, so consent stays in place.
        cancelPrivacyDialog = new CustomAlertDialog();
        cancelPrivacyDialog.setContentText(getResources().getString(R.string.me_cancel_privacy));
        cancelPrivacyDialog.setCancelText("仍要撤回");
        cancelPrivacyDialog.setConfirmText("继续授权");
        cancelPrivacyDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {
                        BaseApp.setPrivacyAccepted(false);
                        // The posted delays put logout 1000 ms after close and app exit another
                        // 200 ms later, about 1.2 s in total.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //退出
                                LoginHelper.logout(getHostActivity());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ActivityManager2.getInstance().exitApp();
                                    }
                                },200);
                            }
                        },1000);
            }
            @Override
            public void confirm() {
            }
        });

        // Close clears consent and posts 10203. Confirm stores consent, sends it to the server for
        // userId and posts 10202. evenBus relabels the privacy button for both codes.
        privacyDialog = new PrivacyAlertDialog();
        privacyDialog.setTitle("用户协议和隐私政策");
        privacyDialog.setListener(new CustomAlertDialog.AlertListener() {
            @Override
            public void close() {
                BaseApp.setPrivacyAccepted(false);
                EventBus.getDefault().post(new EventMessage<>(10203));
            }
            @Override
            public void confirm() {
                BaseApp.setPrivacyAccepted(true);
                ApiClient.submitPrivacy(userId, new ChatManager.UserInfoCallback<String>() {
                    @Override
                    public void success(String t) {

                    }
                    @Override
                    public void fail(String msg) {
                    }
                });
                // Posted right after the request is sent, without waiting for it; the submit
                // callbacks ignore both success and failure.
                EventBus.getDefault().post(new EventMessage<>(10202));
            }
        });

        // Parses the saved account list stored as JSON under the USER_DATAS key, with an empty
        // string as the default. The check below treats a null result the same as a single
        // account.
        List<LoginPwdBean> dataList = GsonUtil.getInstance().fromJsonType((String) SpUtils.get(getContext(), PrefKey.USER_DATAS.name(), ""),new TypeToken<List<LoginPwdBean>>() {}.getType());
        // For example, two saved accounts show the course switch row and divider; one account,
        // none or a null list hides both.
        if (dataList!=null && dataList.size()>1){
            rl_course.setVisibility(View.VISIBLE);
            rl_course_line.setVisibility(View.VISIBLE);
        }else {
            rl_course.setVisibility(View.GONE);
            rl_course_line.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the avatar with a default placeholder, sets the store row from the reply count and
     * then writes the name.
     */
    private void showUserInfo(UserInfo info) {
        try {
            Glide.with(getHostActivity())
                    .load(info.getUserImage())
                    .placeholder(R.drawable.ic_info_default_avatar)
                    .into(ivAvatar);

            // A null count or -1 hides the store row. A count of 0 shows the row but hides its
            // text and point. A positive count such as 3 shows both, with "您有3条回信". Any other
            // negative count shows the row and leaves its text and point as they were.
            Integer answerCount = info.getAllayAnswerCount();
            if (answerCount != null) {
                if (answerCount == -1) {
                    rl_grief_grocery_store.setVisibility(View.GONE);
                    rl_grief_grocery_store_line.setVisibility(View.GONE);
                }else{
                    rl_grief_grocery_store.setVisibility(View.VISIBLE);
                    rl_grief_grocery_store_line.setVisibility(View.VISIBLE);
                    rl_grief_grocery_store.withContent(v -> bindAnswerCountText(v));
                    rl_grief_grocery_store.withPoint(v -> bindAnswerCountView(v));
                    if (answerCount == 0) {
                        answerCountText.setVisibility(View.GONE);
                        answerCountView.setVisibility(View.GONE);
                    } else if (answerCount > 0) {
                        answerCountText.setVisibility(View.VISIBLE);
                        answerCountView.setVisibility(View.VISIBLE);
                        answerCountText.setText("您有" + answerCount + "条回信");
                    }
                }
            } else {
                rl_grief_grocery_store.setVisibility(View.GONE);
                rl_grief_grocery_store_line.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An exception from the avatar or row updates is printed here and does not stop the
            // name from being set below.
            e.printStackTrace();
        }
        tvName.setText(info.getName());
    }

    /**
     * Status 1 counts as success; any other status shows the server message, and a null response
     * shows the generic network error.
     */
    private void uploadAvatar(UploadAvatorRequest request) {
        OKHttpUtil.getInstance().request(request,
                new ResponseCallback<CommonResponse<UploadAvatorResponse>>(getActivity(), "/api/mine/user/image/upload") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.error(e.getMessage());
                        ToastUtil.showToast(getActivity(),
                                getResources().getString(R.string.http_error));
                    }

                    @Override
                    public void onResponse(CommonResponse<UploadAvatorResponse> response,
                                           int id) {
                        if (response == null || response.getStatus() != 1) {
                            ToastUtil.showToast(getActivity(), response != null ? response.getMessage()
                                    : getResources().getString(R.string.http_error));
                        } else {
                            AppLog.errorWithTag(tag, response.getMessage());
                            // Glide rejects loads for a destroyed activity, so a response that
                            // arrives after the host has closed skips the image but still caches
                            // data and refreshes the chat profile.
                            if (!getHostActivity().isDestroyed()) {
                                Glide.with(getHostActivity())
                                        .load(response.getData().getUserImage())
                                        .into(ivAvatar);
                            }
                            // Written under the same preference key as loadUserInfo, so whichever
                            // response arrives last wins.
                            SpUtils.put(getContext(), "sp_user_info", GsonUtil.getInstance().toJson2(
                                    response.getData()));
                            // Uses the id taken in initViews, so the chat profile refresh is for
                            // the signed-in user.
                            refreshRongUserInfo(userId);
                        }
                    }
                });
    }

    /**
     * A translucent status bar lets content draw under it, so the scroll view is padded at the top
     * by the status bar height to keep its first row visible.
     */
    private void onFragmentReady() {
        //设置沉浸式状态栏
        StatusBarUtils.setTranslucent(getActivity());
        scrollView.setPadding(0, DensityUtil2.getStatusBarHeight(BaseApp.getContext()), 0, 0);
    }

    /**
     * Requests user info of type 1 for the given id, then puts its id, name and avatar URI into
     * the RongIM cache and the current-user info. An empty image becomes Uri.parse(""). The
     * success toast appears only after both RongIM updates.
     */
    private void refreshRongUserInfo(String userId) {
        GetUserInfoRequest request = new GetUserInfoRequest();
        request.setId(userId);
        request.setType(1);
        OKHttpUtil.getInstance().request(request, new ResponseCallback<CommonResponse<UserInfoModel>>(BaseApp.getContext(),
                request.getUrl()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLog.error("出错了:" + e.getMessage());
            }

            @Override
            public void onResponse(CommonResponse<UserInfoModel> response, int id) {
                if (response != null && response.getStatus() == 1 && response.getData() != null) {
                    UserInfoModel data = response.getData();
                    io.rong.imlib.model.UserInfo rongUserInfo = new io.rong.imlib.model.UserInfo(data.getId(), data.getName(),
                            Uri.parse(TextUtils.isEmpty(data.getUserImage()) ? "" : data.getUserImage()));
                    RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
                    RongIM.getInstance().setCurrentUserInfo(rongUserInfo);
                    ToastUtil.showToast(BaseApp.getContext(), "更新头像成功");
                }
            }
        });
    }

    private static Unit hideAfterSalesEntry(View view) {
        view.setVisibility(View.GONE);
        return null;
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Only status 1 caches and shows the data. Other statuses and errors leave the screen
        // unchanged, and errors are only logged.
        UserInfoRequest request = new UserInfoRequest();
        OKHttpUtil.getInstance().request(request,
                new ResponseCallback<CommonResponse<UserInfo>>(getActivity(),
                        request.getUrl()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLog.error(e.getMessage());
                    }

                    @Override
                    public void onResponse(CommonResponse<UserInfo> response, int id) {
                        if (response != null && response.getStatus() == 1) {
                            AppLog.errorWithTag(tag, response.getMessage());
                            SpUtils.put(getContext(), "sp_user_info", GsonUtil.getInstance().toJson2(
                                    response.getData()));
                            showUserInfo(response.getData());
                        }
                    }
                });
    }

    /**
     * Sends the file as Base64 and always labels the image type as "png", whatever format the file
     * has.
     */
    public  void uploadAvatarFile(File file) {
        String base64 = ImageUtil.encodeFileToBase64(file);
        UploadAvatorRequest request = new UploadAvatorRequest();
        request.setUserImageStr(base64);
        request.setUserImageType("png");
        uploadAvatar(request);
    }

    /**
     * Some ids here, such as iv_header, rl_complaint and rl_problem, have no field; ButterKnife
     * binds the click by id in the layout.
     */
    @OnClick({R.id.iv_avatar,R.id.iv_header, R.id.rl_check, R.id.rl_integral, R.id.rl_survey_test, R.id.rl_ysfs_test,
            R.id.rl_grief_grocery_store, R.id.rl_check_update, R.id.rl_privacy,R.id.tv_user_info_cancel,
            R.id.rl_sale_serv,R.id.rl_family_info,R.id.rl_offline_workshop,R.id.rl_notice,R.id.rl_uplog,
            R.id.rl_course,R.id.rl_complaint,R.id.rl_problem
    })
    protected void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_header:
                startActivity(new Intent(getHostActivity(), UserInfoActivity.class));
                break;
            case R.id.rl_check://我的收藏
                startActivity(new Intent(getHostActivity(), CollectListActivity.class));
                break;
                case R.id.rl_uplog:
                startActivity(new Intent(requireContext(), UplogActivity.class));
                break;
            case R.id.rl_privacy:
                ARouter.getInstance()
                        .build("/xzjy/web_common")
                        .withObject("route_data", new WebParamBean(ApiUrls.PRIVACY, "隐私政策"))
                        .navigation();
                break;
            case R.id.rl_grief_grocery_store:
                //悲伤杂货店
                startActivity(new Intent(getHostActivity(), GriefGroceryStoreActivity.class));
                break;
            case R.id.rl_survey_test:
                ARouter.getInstance().build("/xzjy/survey")
                        .navigation();
                break;
            case R.id.rl_ysfs_test:
                // A null cache, from a load that has not finished, has failed or never ran, is
                // treated the same as status 0 and opens the first test page.
                if (testResult == null || testResult.getTestStatus() == 0) {
                    BaseActivity.startPage(getContext(), YSFSTestOneActivity.class);
                } else {
                    BaseActivity.startPage(getContext(), YSFSTestResultActivity.class);
                }
                break;

            case R.id.tv_user_info_cancel://退出按钮
                DialogHelper.showLogoutDialog(getActivity());
                break;
            case R.id.rl_check_update://检查更新
                UpdateDialog.checkForUpdate(getActivity(), true);
                break;
            case R.id.rl_sale_serv:
                ARouter.getInstance().build("/xzjy/sale_serv")
                        .navigation();
                break;
            case R.id.rl_family_info://家庭档案
                // CC path: fetch family info, then the archive for its csid. If the archive loads,
                // the csid is routed to PERFECT_INFO. If it fails, family info is fetched again:
                // an empty htmlUrl opens PerfectInfoActivity with 0, and anything else opens that
                // URL in the web page.
                if (BaseApp.loadClassType() == AppType.CC.getCode()){
                    ApiClient.getFamilyInfo(new ChatManager.UserInfoCallback<FamilyInfoRootBean>() {
                        @Override
                        public void success(FamilyInfoRootBean t) {
                            ApiClient.showCRMArchive(t.getCsid(),new ChatManager.UserInfoCallback<CRMArchiveBean>() {
                                @Override
                                public void success(CRMArchiveBean bean) {
                                    ARouter.getInstance().build("/xzjy/PERFECT_INFO").withString("route_data",t.getCsid()).navigation();
                                }
                                @Override
                                public void fail(String msg) {
                                    // This second fetch uses the result's own htmlUrl; the first
                                    // result t is used only for its csid.
                                    ApiClient.getFamilyInfo(new ChatManager.UserInfoCallback<FamilyInfoRootBean>() {
                                        @Override
                                        public void success(FamilyInfoRootBean bean) {
                                            if (TextUtils.isEmpty(bean.getHtmlUrl())) {
                                                PerfectInfoActivity.start(getHostActivity(),0);
                                            }else{
                                                ARouter.getInstance().build("/xzjy/web_common")
                                                        .withObject("route_data", new WebParamBean(bean.getHtmlUrl(), "客户档案"))
                                                        .navigation();
                                            }
                                        }
                                        @Override
                                        public void fail(String msg) {
                                            ToastUtil.showToast(getActivity(), "获取数据失败");
                                        }
                                    });
                                }
                            });
                        }
                        @Override
                        public void fail(String msg) {
                            ToastUtil.showToast(getActivity(), "获取数据失败");
                        }
                    });
                } else if (BaseApp.loadClassType() == AppType.JG.getCode()) {
                    // JG path: opens the user document web page, whose URL is the base address
                    // with the current user id appended.
                    ARouter.getInstance().build("/xzjy/web_userdoc")
                            .withObject("route_data", new WebParamBean(ApiUrls.WEB_USER_DOC + BaseApp.getUserId(),0, "家庭档案"))
                            .navigation();
                }

                break;
            case R.id.rl_integral:
                startActivity(new Intent(getHostActivity(), NewIntegralActivity.class));
                break;
            case R.id.rl_notice:
                startActivity(new Intent(getHostActivity(), CampListActivity.class));
                break;
            case R.id.rl_course://切换课程
                ARouter.getInstance().build("/xzjy/switch_class").withString("title", "切换课程").withString("switchType", "switch_course").navigation();
                break;
            case R.id.rl_offline_workshop://线下工作坊
                startActivity(new Intent(getHostActivity(), OfflineWorkshopActivity.class));
                break;
            case R.id.rl_complaint:
                startActivity(new Intent(getHostActivity(), TouShuActivity.class));
                break;
            case R.id.rl_problem:
                startActivity(new Intent(getHostActivity(), FeelBackStepOneActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frg_me;
    }

    /**
     * By this point the views are bound. initViews runs before onFragmentReady, once per created
     * view, so the dialogs and row setup are rebuilt when the view is recreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        onFragmentReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the profile and store row are refreshed each time the screen
        // comes back into view.
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the shared after-sale view model to reload its apply count each time the fragment
        // resumes.
        AfterSaleViewModel.Companion.getInstance().loadApplyCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * EventBus matches subscribers by the erased EventMessage class, so this method and eventBus
     * both receive every EventMessage and each one acts only on its own codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenBus(EventMessage<Map<String, String>> message) {
        switch (message.getCode()) {
            case 10202:
            case 10203:
                if (BaseApp.isPrivacyAccepted()) {
                    privacyActionText.setText("撤回");
                } else {
                    privacyActionText.setText("同意");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventMessage message) {
        switch (message.getCode()) {
            case 10001://刷新用户信息
            case 100011:
                loadUserInfo();
                break;
            case 10041:    //修改头像
                // Code 10041 must carry a File as data, or this cast throws.
                File file = (File) message.getData();  //获取的图片值
                uploadAvatarFile(file);//上传头像
                break;
            case 10023:
                loadYsfsTestStatus();
                break;
            case 100012://读取售后申请数量
                // A null or zero count hides the row's point and progress text. Any positive
                // count, such as 2, shows both, but the number itself is never displayed.
                Integer number = (Integer) message.getData();
                if(number == null || number == 0) {
                    saleServ.withPoint(v -> hideAfterSalesEntry(v));
                    saleServ.withContent(v -> hideAfterSalesText(v));
                } else {
                    saleServ.withPoint(v -> showAfterSalesEntry(v));
                    saleServ.withContent(v -> showAfterSalesProgress(v));
                }
                break;
        }
    }

}
