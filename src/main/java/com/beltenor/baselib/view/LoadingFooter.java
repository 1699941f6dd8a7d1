/*
 * A list footer that shows one of four views for a paging state: loading spinner, end-of-list
 * note, network error or a more-members entry. Each view sits in view_list_footer as a ViewStub,
 * is inflated the first time its state is entered, and is afterwards only shown or hidden.
 * updateState hides the views of the other states and shows the one for the new state, or hides it
 * when visible is false; Normal hides them all. A call that repeats the current state is ignored.
 */
package com.beltenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

public class LoadingFooter extends RelativeLayout {
    /**
     * Starts at Normal, so the updateState(Normal) call in init returns at once and no stub is
     * inflated until another state is set.
     */
    protected State state = State.Normal;
    /**
     * Each view field stays null until its stub is inflated; the null checks in updateState rely
     * on that.
     */
    private View loadingView;
    private View theEndView;
    private View networkErrorView;
    /**
     * Set together with loadingText when the loading stub is inflated.
     */
    private ProgressBar progressBar;
    private TextView loadingText;
    private View memberMoreView;

    public enum State {
        Normal, TheEnd, Loading, NetWorkError, RoomMemberMore
    }

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        inflate(context, R.layout.view_list_footer, this);
        // setOnClickListener makes the view clickable even with a null listener, so the footer
        // takes taps without acting on them.
        setOnClickListener(null);
        updateState(State.Normal, true);
    }

    public void updateState(State status, boolean visible) {
        // Because only the state is compared, a changed visible flag alone has no effect: Loading
        // with true then Loading with false leaves the spinner shown.
        if (state == status) {
            return;
        }
        state = status;
        switch (status) {
            case Normal:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (theEndView != null) {
                    theEndView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (memberMoreView != null) {
                    memberMoreView.setVisibility(GONE);
                }
                break;
            case Loading:
                setOnClickListener(null);

                if (theEndView != null) {
                    theEndView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (memberMoreView != null) {
                    memberMoreView.setVisibility(GONE);
                }

                if (loadingView == null) {
                    // ViewStub.inflate replaces the stub in the hierarchy, so this lookup works
                    // only once; later calls reuse the cached loadingView.
                    loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
                    progressBar = loadingView.findViewById(R.id.loading_progress);
                    loadingText =  loadingView.findViewById(R.id.loading_text);
                } else {
                    loadingView.setVisibility(VISIBLE);
                }

                // The final visibility comes from visible, overriding the VISIBLE set just above.
                loadingView.setVisibility(visible ? VISIBLE : GONE);
                // The spinner itself is shown each time Loading is entered.
                progressBar.setVisibility(VISIBLE);
                break;
            case TheEnd:
                setOnClickListener(null);
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }

                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                if (memberMoreView != null) {
                    memberMoreView.setVisibility(GONE);
                }

                if (theEndView == null) {
                    theEndView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
                } else {
                    theEndView.setVisibility(VISIBLE);
                }

                theEndView.setVisibility(visible ? VISIBLE : GONE);
                break;
            case NetWorkError:
                // Unlike Normal, Loading and TheEnd, this branch leaves any click listener on the
                // footer in place.
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                if (theEndView != null) {
                    theEndView.setVisibility(GONE);
                }
                if (memberMoreView != null) {
                    memberMoreView.setVisibility(GONE);
                }


                if (networkErrorView == null) {
                    networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub)).inflate();
                } else {
                    networkErrorView.setVisibility(VISIBLE);
                }

                networkErrorView.setVisibility(visible ? VISIBLE : GONE);
                break;
            case RoomMemberMore:
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }

                if (theEndView != null) {
                    theEndView.setVisibility(GONE);
                }
                if (networkErrorView != null) {
                    networkErrorView.setVisibility(GONE);
                }
                //添加房间用户  更多view
                if (memberMoreView == null) {
                    // Inflated on first use like the other stubs, then reused.
                    memberMoreView = ((ViewStub) findViewById(R.id.im_member_more_view_stub)).inflate();
                } else {
                    memberMoreView.setVisibility(VISIBLE);
                }
                memberMoreView.setVisibility(visible ? VISIBLE : GONE);
                break;
            default:

                break;
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Shortcut that always shows the view of the new state.
     */
    public void setState(State status) {
        updateState(status, true);
    }
}
