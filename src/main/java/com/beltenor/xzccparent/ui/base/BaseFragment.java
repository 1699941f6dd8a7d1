/*
 * Base fragment that inflates the layout id given by a subclass, binds ButterKnife views to it,
 * and creates a loading dialog. The fragment is registered with the default EventBus from onCreate
 * until onDestroy. Dismissal of the loading dialog is delayed 200 ms through a main-thread
 * handler, and any show call cancels a pending dismissal.
 */
package com.beltenor.xzccparent.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltenor.baselib.utils.LogUtil;
import event.EventMessage;

import butterknife.ButterKnife;

import com.beltenor.baselib.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{

    private LoadingDialog mLoadingDialog;
    /**
     * Built on the main looper, so posted runnables run on the UI thread and may touch the dialog.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance lets showLoadingDialog and onDestroy cancel a pending dismissal
     * with removeCallbacks.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            mLoadingDialog.dismiss();
        }
    };

    public String mTag;



    public <T extends View> T findViewById2(int resId) {
        return findViewAndBind(resId, false);
    }

    public <T extends View> T findViewAndBind(int resId, boolean needOnClick) {
        // getView() is null until onCreateView has returned a view. The unchecked cast fails in
        // the caller if the view's type does not match T.
        T view = (T)getView().findViewById(resId);
        if (needOnClick) {
            view.setOnClickListener(this);
        }
        return view;
    }

    /**
     * Set in onAttach and used by getSafeActivity when getActivity() is null.
     */
    public Activity act;

    public Activity getSafeActivity() {
        if (super.getActivity() == null) {
            return act;
        }
        return super.getActivity();
    }

    @Override
    public void onClick(View view) {

    }

    protected void createLoadingDialog() {
        mLoadingDialog = new LoadingDialog.Builder(getSafeActivity()).create();
    }

    /**
     * Repeated calls restart the 200 ms delay, so a show that follows within that window keeps the
     * dialog up instead of making it flicker.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mHandler.removeCallbacks(mDismissRunnable);
            mHandler.postDelayed(mDismissRunnable, 200);
        }
    }

    public void showLoadingDialog() {
        // The dialog is shown only while the host activity exists and is not finishing. It stays
        // null when no layout was inflated.
        if (mLoadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            mHandler.removeCallbacks(mDismissRunnable);
            mLoadingDialog.show();
        }

    }

    protected abstract int getLayoutId();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used to name the fragment in the destroy log.
        mTag=getClass().getSimpleName();
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getLayoutId();
        // A non-positive id skips inflation and dialog creation, so the show and dismiss calls do
        // nothing.
        if (id > 0) {
            View view = inflater.inflate(id, container, false);
            ButterKnife.bind(this, view);
            createLoadingDialog();
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        LogUtil.e("fragment 销毁----> "+mTag);
        // A pending delayed dismissal is dropped before the immediate one.
        mHandler.removeCallbacks(mDismissRunnable);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void mainEvent(EventMessage mainEvent) {
    }
}
