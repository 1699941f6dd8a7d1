/*
 * Supplies a base Android fragment that inflates a layout chosen by a subclass, binds its views
 * with ButterKnife and builds a loading dialog once that view exists. It registers on the default
 * EventBus in onCreate and unregisters in onDestroy. showLoading and dismissLoading share one
 * pending Runnable on a main-looper Handler, so a show that follows a dismiss closely keeps the
 * dialog up. The activity saved in onAttach backs getHostActivity whenever getActivity returns
 * null.
 */
package app.ui.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.beltenor.baselib.view.LoadingDialog;

import app.util.AppLog;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public String simpleName;
    /**
     * Bound to the main looper, so the delayed dismiss always runs on the UI thread whichever
     * thread called dismissLoading.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Activity activity;//fragment中使用getActivity容易造成空指针
    private LoadingDialog loadingDialog;
    /**
     * The dismiss currently queued on handler, or null; showLoading removes it to cancel a close
     * in progress.
     */
    private Runnable pendingDismiss;

    @Override
    public void onClick(View v) {

    }

    /**
     * 在onActivityCreate方法调用完，可操作view
     */
    private void onFragmentReady() {

    }

    public <T extends View> T findView(int resId) {
        return findViewWithClick(resId, false);
    }

    /**
     * getView() is non-null only between onCreateView and onDestroyView, so an earlier call throws
     * NullPointerException. The cast to T is unchecked, so a wrong target type fails with
     * ClassCastException at the caller's assignment.
     */
    public <T extends View> T findViewWithClick(int resId, boolean needClick) {
        View view = getView().findViewById(resId);
        if (needClick) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    public Activity getHostActivity() {
        if (super.getActivity() == null) {
            return activity;
        }
        return super.getActivity();
    }

    /**
     * Runs only from onCreateView after a layout was inflated; until then loadingDialog is null
     * and showLoading and dismissLoading do nothing.
     */
    protected void createLoadingDialog() {
        loadingDialog = new LoadingDialog.Builder(getHostActivity()).create();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Dismissal runs 200 ms later on the main thread; a showLoading in that window
            // cancels it.
            if (pendingDismiss != null) {
                handler.removeCallbacks(pendingDismiss);
            }
            // Each call replaces the queued runnable, so repeated dismisses restart the 200 ms
            // wait rather than stacking closes.
            pendingDismiss = new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            };
            handler.postDelayed(pendingDismiss, 200);
        }
    }

    /**
     * A dismissLoading followed by showLoading within 200 ms cancels the close, leaving the dialog
     * visible with no flicker.
     */
    public void showLoading() {
        if (pendingDismiss != null) {
            handler.removeCallbacks(pendingDismiss);
            pendingDismiss = null;
        }
        // The dialog is shown only while the fragment is attached and its activity is not
        // finishing.
        if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the destroy log line in onDestroy.
        simpleName = this.getClass().getSimpleName();
        // register is called only when isRegistered(this) is false; onDestroy calls unregister
        // under the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentReady();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutId();
        // A non-positive id skips inflation, so no ButterKnife binding happens and no loading
        // dialog is created.
        if (layoutResId <= 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(layoutResId, container, false);
        // Binding needs the inflated view, so it must follow inflate.
        ButterKnife.bind(this, view);
        createLoadingDialog();
        return view;
    }

    @Override
    public void onDestroy() {
        AppLog.info("fragment 销毁----> " + simpleName);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void mainEvent(EventMessage message) {

    }
}
