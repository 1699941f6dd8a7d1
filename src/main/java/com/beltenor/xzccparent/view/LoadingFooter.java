/*
 * Shows one of several footer panels below a list, chosen by a LoadingState: a loading spinner, an
 * end-of-list notice, a network error panel, a more-members panel, or none for Normal. Each panel
 * sits in a ViewStub inside the inflated footer layout. It is inflated the first time its state is
 * applied and is only shown or hidden after that. applyState hides every other inflated panel
 * before showing the chosen one, and does nothing when the state has not changed; setState always
 * passes canClick as true.
 */
package com.beltenor.xzccparent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltenor.xzccparent.R;

public class LoadingFooter extends RelativeLayout{
	/**
	 * Starts as Normal, so the applyState(Normal, true) call in init returns at once and no stub
	 * is inflated until another state is applied.
	 */
	protected LoadingState state = LoadingState.Normal;
	private ProgressBar progressBar;
	private TextView loadingText;
	private View memberMoreView;

	private View networkErrorView;
	private View loadingView;
	private View endView;

	public LoadingFooter(Context context) {
		this(context, null);
	}

	public LoadingFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public enum LoadingState {
		Normal, TheEnd, Loading, NetWorkError, RoomMemberMore,
	}

	public void init(Context context) {
		inflate(context, R.layout.view_list_footer, this);
		// Android marks a view clickable even when the listener is null, so taps on the footer are
		// consumed without any action.
		setOnClickListener(null);
		applyState(LoadingState.Normal, true);
	}

	public void applyState(LoadingState state, boolean canClick) {
		// The check ignores canClick, so repeating the current state with a different canClick
		// leaves the panels as they are.
		if (this.state == state) {
			return;
		}
		this.state = state;

		switch (state) {
		case Loading:

			setOnClickListener(null);
			if (endView != null)
				endView.setVisibility(View.GONE);
			if (networkErrorView != null)
				networkErrorView.setVisibility(View.GONE);
			if (memberMoreView != null)
				memberMoreView.setVisibility(View.GONE);

			if (loadingView == null) {
				// A ViewStub leaves the hierarchy once it is inflated, so the inflated view is
				// kept in the field and this lookup runs only once.
				loadingView = ((ViewStub) findViewById(R.id.loading_viewstub)).inflate();
				progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_progress);
				loadingText = (TextView) loadingView.findViewById(R.id.loading_text);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
			// canClick decides the final visibility: false hides the loading panel even though the
			// state is now Loading.
			loadingView.setVisibility(canClick ? View.VISIBLE : View.GONE);
			progressBar.setVisibility(View.VISIBLE);

			break;

		case TheEnd:

			setOnClickListener(null);
			if (loadingView != null)
				loadingView.setVisibility(View.GONE);
			if (networkErrorView != null)
				networkErrorView.setVisibility(View.GONE);
			if (memberMoreView != null)
				memberMoreView.setVisibility(View.GONE);

			if (endView == null) {
				endView = ((ViewStub) findViewById(R.id.end_viewstub)).inflate();
			} else {
				endView.setVisibility(View.VISIBLE);
			}
			endView.setVisibility(canClick ? View.VISIBLE : View.GONE);

			break;

		case NetWorkError:
			// This case and RoomMemberMore keep whatever click listener the footer already has,
			// unlike Loading, TheEnd and Normal.
			if (loadingView != null)
				loadingView.setVisibility(View.GONE);
			if (endView != null)
				endView.setVisibility(View.GONE);
			if (memberMoreView != null)
				memberMoreView.setVisibility(View.GONE);

			if (networkErrorView == null) {
				networkErrorView = ((ViewStub) findViewById(R.id.network_error_viewstub)).inflate();
			} else {
				networkErrorView.setVisibility(View.VISIBLE);
			}
			networkErrorView.setVisibility(canClick ? View.VISIBLE : View.GONE);
			break;

		case RoomMemberMore:
			if (loadingView != null)
				loadingView.setVisibility(View.GONE);
			if (endView != null)
				endView.setVisibility(View.GONE);
			if (networkErrorView != null)
				networkErrorView.setVisibility(View.GONE);
			if (memberMoreView == null) {
				memberMoreView = ((ViewStub) findViewById(R.id.im_member_more_view_stub)).inflate();
			} else {
				memberMoreView.setVisibility(View.VISIBLE);
			}
			memberMoreView.setVisibility(canClick ? View.VISIBLE : View.GONE);
			break;

		case Normal:

			setOnClickListener(null);
			if (loadingView != null)
				loadingView.setVisibility(View.GONE);
			if (endView != null)
				endView.setVisibility(View.GONE);
			if (networkErrorView != null)
				networkErrorView.setVisibility(View.GONE);
			if (memberMoreView != null)
				memberMoreView.setVisibility(View.GONE);
			break;
		}
	}

	public LoadingState getState() {
		return state;
	}

	public void setState(LoadingState status) {
		applyState(status, true);
	}
}
