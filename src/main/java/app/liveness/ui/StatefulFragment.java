/*
 * Base for screens that switch between progress, retry and success panes. onCreateView inflates
 * the subclass layout and runs bindViews, which hooks the retry and close buttons and stores the
 * three containers from the abstract finders. The show methods only toggle visibility and need
 * bindViews to have run. Retry and close clicks go to the host, cast to LivenessCaptureActivity,
 * to restart or cancel.
 */
package app.liveness.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.facesdk.LivenessCaptureActivity;

import app.liveness.AppServices;

public abstract class StatefulFragment extends BaseFragment<ProcessingListener> {

	public View progressContainer;
	public View retryContainer;
	public View successContainer;

	public abstract int getLayoutId();

	public abstract View findSuccessContainer(View rootView);

	public abstract View findRetryContainer(View rootView);

	public abstract View findProgressContainer(View rootView);

	public abstract View findCloseButton(View rootView);

	public abstract void applyStates(int[] errors);

	public abstract View findRetryButton(View rootView);

    public void stopObserving() {}

	/**
	 * successContainer is left as it is; only showSuccess changes it.
	 */
	public final void showProgress() {
		progressContainer.setVisibility(View.VISIBLE);
		// INVISIBLE keeps a pane's space in the layout, unlike GONE.
		retryContainer.setVisibility(View.INVISIBLE);
	}

	public final void showResult(int[] errors) {
		// The hint labels are chosen before the retry pane becomes visible.
		applyStates(errors);
		progressContainer.setVisibility(View.INVISIBLE);
		retryContainer.setVisibility(View.VISIBLE);
	}

	public final void showSuccess() {
		progressContainer.setVisibility(View.INVISIBLE);
		retryContainer.setVisibility(View.INVISIBLE);
		successContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindViews(View rootView) {
		super.bindViews(rootView);
		View retryButton = findRetryButton(rootView);
		if (retryButton != null) {
			retryButton.setOnClickListener(this::onPrimaryClicked);
		}
		View closeButton = findCloseButton(rootView);
		if (closeButton != null) {
			closeButton.setOnClickListener(this::onCloseClicked);
		}
		progressContainer = findProgressContainer(rootView);
		retryContainer = findRetryContainer(rootView);
		successContainer = findSuccessContainer(rootView);
	}

	/**
	 * The cast requires the host to be that activity class, not just any ProcessingListener.
	 */
	private void onPrimaryClicked(View view) {
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
		} else {
			((LivenessCaptureActivity) listener).restartLiveness();
		}
	}

	private void onCloseClicked(View view) {
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
		} else {
			((LivenessCaptureActivity) listener).onCancelClicked();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(getLayoutId(), container, false);
		bindViews(layout);
		return layout;
	}
}
