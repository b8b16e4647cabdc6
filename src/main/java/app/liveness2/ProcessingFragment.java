/*
 * Shows a progress screen with no primary button. Its background and spinner are recolored from
 * the UI style whenever the observed style changes.
 */
package app.liveness2;

import app.liveness.AppServices;
import app.liveness.LayoutIds;
import app.liveness.ViewIds;
import app.liveness.ui.BaseFragment;
import app.style.StyleResolver;
import hc.ColorKey;
import androidx.lifecycle.Observer;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public final class ProcessingFragment extends BaseFragment {
  @Override
  public final View findPrimaryButton(View rootView) {
    return null;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    View rootView = inflater.inflate(LayoutIds.layoutPrimary, container, false);
    ProgressBar progressBar = rootView.findViewById(ViewIds.progress_bar);

    // Observed with the fragment as lifecycle owner, so colors are reapplied on each style
    // emission while it is active, not only once.
    Observer<StyleResolver> colorsObserver = styleResolver -> applyColors(rootView, progressBar, styleResolver);
    AppServices.getInstance().getUiConfig().getStyle().observe(this, colorsObserver);

    return rootView;
  }

  private void applyColors(View rootView, ProgressBar progressBar, StyleResolver styles) {
    rootView.setBackgroundColor(styles.getColor(ColorKey.PROCESSING_SCREEN_BACKGROUND, getResources()));

    // SRC_ATOP tints only the spinner's drawn pixels with the progress color.
    progressBar.getIndeterminateDrawable().setColorFilter(styles.
            getColor(ColorKey.PROCESSING_SCREEN_PROGRESS, getResources()), PorterDuff.Mode.SRC_ATOP);
  }
}
