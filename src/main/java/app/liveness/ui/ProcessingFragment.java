/*
 * Result screen with three panes in one layout: progress, retry with subject and environment
 * hints, and success. StatefulFragment's onCreateView inflates it and calls bindViews, which fills
 * texts from the session's strings, stores the views and subscribes applyTheme to theme updates.
 * This class's onCreateView then looks up the two hint labels and the progress bar after that base
 * call returns. applyStates picks which hint labels the retry pane shows from the error string ids
 * it gets.
 */
package app.liveness.ui;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.liveness.AppServices;
import app.liveness.LayoutIds;
import app.liveness.StringIds;
import app.liveness.ViewIds;
import app.style.StyleResolver;
import hc.ColorKey;
import hc.IconKey;
import hc.TextKey;
import androidx.lifecycle.Observer;

public final class ProcessingFragment extends StatefulFragment {

	/**
	 * Raw Observer built from applyTheme in the constructor; kept so stopObserving removes the
	 * same instance.
	 */
	public final Observer themeListener;

	public ProgressBar progressBar;
	public View processingContainer;
	public TextView processingTitle;

	public View retryContainer2;

	public TextView subjectLabel;
	public TextView environmentLabel;

	public Button retryButton;
	public ImageButton retryCloseButton;
	public TextView retryTitle;
	public TextView retrySubtitle;

	public View successContainer2;
    public ImageView successImage;

	public View closeButton;

	public ProcessingFragment() {
		themeListener = (Observer<StyleResolver>) this::applyTheme;
	}

	@Override
	public final int getLayoutId() {
		return LayoutIds.layoutResult;
	}

	@Override
	public final View findRetryButton(View rootView) {
		return rootView.findViewById(ViewIds.retryButton);
	}

	@Override
	public final View findCloseButton(View rootView) {
		return rootView.findViewById(ViewIds.processingCloseButton);
	}

	@Override
	public final View findProgressContainer(View rootView) {
		return rootView.findViewById(ViewIds.processingContainer);
	}

	@Override
	public final View findRetryContainer(View rootView) {
		return rootView.findViewById(ViewIds.retryContainer);
	}

	@Override
	public final View findSuccessContainer(View rootView) {
		return rootView.findViewById(ViewIds.successContainer);
	}

	@Override
	public final void bindViews(View rootView) {
		super.bindViews(rootView);

		processingContainer = rootView.findViewById(ViewIds.processingContainer);
		// processingContainer must exist in the layout; the title inside it is optional.
		processingTitle = processingContainer.findViewById(ViewIds.processingTitle);
		if (processingTitle != null) {
			processingTitle.setText(AppServices.getInstance().resolveString(rootView.getContext(), presenter, StringIds.processingTitle));
		}

		// Looks up the same id StatefulFragment stores as retryContainer.
		retryContainer2 = rootView.findViewById(ViewIds.retryContainer);
		((TextView) retryContainer2.findViewById(ViewIds.retryTitle)).setText(AppServices.getInstance().resolveString(rootView.getContext(), presenter, StringIds.retryTitle));
		((TextView) retryContainer2.findViewById(ViewIds.retrySubtitle)).setText(AppServices.getInstance().resolveString(rootView.getContext(), presenter, StringIds.retrySubtitle));
		// Set again from the whole layout in onCreateView; both look up the same id.
		subjectLabel = retryContainer2.findViewById(ViewIds.retrySubjectHint);
		subjectLabel.setText(AppServices.getInstance().resolveString(rootView.getContext(), presenter, StringIds.retrySubjectHint));
		((TextView) retryContainer2.findViewById(ViewIds.retryEnvironmentHint)).setText(AppServices.getInstance().resolveString(rootView.getContext(), presenter, StringIds.retryEnvironmentHint));
		retryButton = retryContainer2.findViewById(ViewIds.retryButton);
		retryButton.setText(AppServices.getInstance().resolveString(rootView.getContext(), presenter, StringIds.retryButton));
		// Shares the id that findPrimaryButton looks up in the whole layout for the onConfirm
		// hook.
		retryCloseButton = retryContainer2.findViewById(ViewIds.closeButton);

		retryTitle = retryContainer2.findViewById(ViewIds.retryTitle);
		retrySubtitle = retryContainer2.findViewById(ViewIds.retrySubtitle);

		successContainer2 = rootView.findViewById(ViewIds.successContainer);
		successImage = successContainer2.findViewById(ViewIds.successImage);

		// The processing close button, which StatefulFragment.bindViews hooks to cancel.
		closeButton = rootView.findViewById(ViewIds.processingCloseButton);

		// LiveData delivers only once the fragment is started, after onCreateView has returned. So
		// applyTheme already sees progressBar and environmentLabel set.
		AppServices.getInstance().getCustomization().getThemeData().observe(
			this,
			themeListener
		);
	}

	@Override
	public final void stopObserving() {
		AppServices.getInstance().getCustomization().getThemeData().removeObserver(themeListener);
	}

	@Override
	public final View findPrimaryButton(View rootView) {
		return rootView.findViewById(ViewIds.closeButton);
	}

	@Override
	public final void applyStates(int[] errors) {
		// A null array is treated as both hints and logged as an undefined error.
		if (errors == null) {
			errors = new int[]{StringIds.retryEnvironmentHint, StringIds.retrySubjectHint};
			AppServices.getInstance().logger.log("Not defined error caught");
		}
		// E.g. {retryEnvironmentHint} shows only the environment label; {retrySubjectHint} or any
		// other single id shows only the subject label; an empty or two-entry array shows both.
		if (errors.length == 1) {
			if (errors[0] == StringIds.retryEnvironmentHint) {
				environmentLabel.setVisibility(View.VISIBLE);
				subjectLabel.setVisibility(View.GONE);
			} else {
				subjectLabel.setVisibility(View.VISIBLE);
				environmentLabel.setVisibility(View.GONE);
			}
		} else {
			subjectLabel.setVisibility(View.VISIBLE);
			environmentLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Restyles every pane at once, shown or not, and needs every view field from bindViews and
	 * onCreateView.
	 */
	private void applyTheme(StyleResolver theme) {
		// Tints the spinning indeterminate drawable of the progress bar.
		progressBar.getIndeterminateDrawable().setColorFilter(
				theme.getColor(ColorKey.PROCESSING_SCREEN_PROGRESS, getResources()),
				PorterDuff.Mode.SRC_ATOP
		);

		processingTitle.setTextColor(theme.getColor(ColorKey.PROCESSING_SCREEN_TITLE, getResources()));
		// The text style is applied after the colour here, unlike the retry labels below.
		theme.applyTextViewTextStyle(TextKey.PROCESSING_SCREEN, getContext(), processingTitle);

		processingContainer.setBackgroundColor(theme.getColor(ColorKey.PROCESSING_SCREEN_BACKGROUND, getResources()));
		retryContainer2.setBackgroundColor(theme.getColor(ColorKey.RETRY_SCREEN_BACKGROUND, getResources()));
		theme.applyIconToTextView(subjectLabel, getResources(), IconKey.RETRY_SCREEN_HINT_SUBJECT);
		theme.applyIconToTextView(environmentLabel, getResources(), IconKey.RETRY_SCREEN_HINT_ENVIRONMENT);

		theme.applyBackground(retryButton, getResources(), ColorKey.RETRY_SCREEN_RETRY_BUTTON_BACKGROUND);
		retryButton.setTextColor(theme.getColor(ColorKey.RETRY_SCREEN_RETRY_BUTTON_TITLE, getResources()));
		theme.applyIconToButton(retryCloseButton, getResources(), IconKey.RETRY_SCREEN_CLOSE_BUTTON);
		retryTitle.setTextColor(theme.getColor(ColorKey.RETRY_SCREEN_TITLE_LABEL_TEXT, getResources()));
		retrySubtitle.setTextColor(theme.getColor(ColorKey.RETRY_SCREEN_SUBTITLE_LABEL_TEXT, getResources()));
		subjectLabel.setTextColor(theme.getColor(ColorKey.RETRY_SCREEN_HINT_LABELS_TEXT, getResources()));
		environmentLabel.setTextColor(theme.getColor(ColorKey.RETRY_SCREEN_HINT_LABELS_TEXT, getResources()));

		theme.applyTextViewTextStyle(TextKey.RETRY_SCREEN_TITLE_LABEL, getContext(), retryTitle);
		theme.applyTextViewTextStyle(TextKey.RETRY_SCREEN_SUBTITLE_LABEL, getContext(), retrySubtitle);
		theme.applyTextViewTextStyle(TextKey.RETRY_SCREEN_HINT_LABELS, getContext(), subjectLabel);
		theme.applyTextViewTextStyle(TextKey.RETRY_SCREEN_HINT_LABELS, getContext(), environmentLabel);
		theme.applyButtonTextStyle(TextKey.RETRY_SCREEN_RETRY_BUTTON, getContext(), retryButton);

		// Only an ImageButton can take the close icon.
		if (closeButton instanceof ImageButton) {
			theme.applyIconToButton(
				(ImageButton) closeButton,
				getResources(),
				IconKey.PROCESSING_SCREEN_CLOSE_BUTTON
			);
		}

		// The success pane gets its background colour and image on every theme update.
		successContainer2.setBackgroundColor(theme.getColor(ColorKey.SUCCESS_SCREEN_BACKGROUND, getResources()));
		theme.applyIconToImageView(
			successImage,
			getResources(),
			IconKey.SUCCESS_SCREEN_IMAGE
		);
	}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base inflation has already run bindViews, so the fields set there are in place.
        final View layout = super.onCreateView(inflater, container, savedInstanceState);
        if (layout == null) {
            return null;
        }

        subjectLabel = layout.findViewById(ViewIds.retrySubjectHint);
        environmentLabel = layout.findViewById(ViewIds.retryEnvironmentHint);
        progressBar = layout.findViewById(ViewIds.progressBar);

        return layout;
    }
}
