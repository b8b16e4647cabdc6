/*
 * Concrete camera screen for the capture layout. Its finders look up the hint label, light, switch
 * and close views by id and also keep them in fields of their own. Torch changes drive the
 * styling: onTorchChanged picks the light or dark toolbar tint for all three buttons and the front
 * or back hint colours and background. requestTorch also swaps the light icon. Everything that
 * reads theme needs a theme update to have arrived first.
 */
package app.liveness.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.liveness.DrawableIds;
import app.liveness.LayoutIds;
import app.liveness.ViewIds;
import app.style.StyleResolver;
import hc.ColorKey;
import hc.IconKey;
import hc.TextKey;

public class CameraHintFragment extends CameraFragment {

	public TextView hintLabel;
	public View switchIconButton;
	public View primaryButton;
	public View lightToggleButton;

	@Override
	public TextView findTitleText(View rootView) {
		hintLabel = rootView.findViewById(ViewIds.cameraHintLabel);
		return hintLabel;
	}

	@Override
	public View findLightButton(View rootView) {
		lightToggleButton = rootView.findViewById(ViewIds.cameraLightButton);
		return lightToggleButton;
	}

	@Override
	public View findSwitchButton(View rootView) {
		switchIconButton = rootView.findViewById(ViewIds.cameraSwitchButton);
		return switchIconButton;
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.layoutCapture;
	}

	@Override
	public View findPrimaryButton(View rootView) {
		primaryButton = rootView.findViewById(ViewIds.closeButton);
		return primaryButton;
	}

    /**
     * Ignores the preview rectangle, as the base does.
     */
    @Override
    public void onPreviewRect(RectF normalizedRect) {
	}

	@Override
    public void requestTorch(boolean enable) {
        super.requestTorch(enable);
        // The icon follows the requested state at once rather than waiting for the host to report
        // it.
        updateLightIcon(enable);
    }

    /**
     * Does nothing until theme is set; it is called from onThemeChanged and from
     * setScreenBrightness, which may come first.
     */
    @Override
	public void onTorchChanged(boolean toggled) {
		if (theme == null) {
			return;
		}
		// toggled true selects the light toolbar tint, false the dark one, and the same colour
		// goes to all three buttons.
		int tint = computeToolbarTint(toggled);
		tintPrimaryButton(tint);
		tintSwitchButton(tint);
		tintLightButton(tint);
		updateHint(toggled);
	}

	public int computeToolbarTint(boolean toggled) {
		if (toggled) {
			return theme.getColor(ColorKey.CAMERA_SCREEN_LIGHT_TOOLBAR_TINT, getResources());
		} else {
			return theme.getColor(ColorKey.CAMERA_SCREEN_DARK_TOOLBAR_TINT, getResources());
		}
	}

	/**
	 * Uses the current theme field, so it must already be set.
	 */
	public Drawable computeHintBackground(Context context, boolean toggled) {
		return resolveHintBackground(theme, context, toggled);
	}

	/**
	 * toggled true loads the front hint drawable and pairs it with the front background colour
	 * key, false the back pair. The resolver's result for that drawable and key is returned.
	 */
	public final Drawable resolveHintBackground(StyleResolver backgrounds, Context context, boolean toggled) {
		final Drawable drawable;
		if (toggled) {
			drawable = ContextCompat.getDrawable(context, DrawableIds.frontHintBackground);
			return backgrounds.getBackgroundDrawable(drawable, getResources(), ColorKey.CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND);
		} else {
			drawable = ContextCompat.getDrawable(context, DrawableIds.backHintBackground);
			return backgrounds.getBackgroundDrawable(drawable, getResources(), ColorKey.CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND);
		}
	}

	/**
	 * Same front/back choice as the background: true gives the front hint text colour, false the
	 * back one.
	 */
	public final int resolveHintTextColor(StyleResolver colors, boolean toggled) {
		if (toggled) {
			return colors.getColor(ColorKey.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT, getResources());
		} else {
			return colors.getColor(ColorKey.CAMERA_SCREEN_BACK_HINT_LABEL_TEXT, getResources());
		}
	}

	public int computeHintTextColor(boolean toggled) {
		return resolveHintTextColor(theme, toggled);
	}

	public void tintSwitchButton(int color) {
		if (switchIconButton == null) {
			return;
		}
		// SRC_ATOP keeps the icon's shape and paints its visible pixels in the tint colour; views
		// that are not ImageButtons stay untinted.
		if (switchIconButton instanceof ImageButton) {
			((ImageButton) switchIconButton).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}

	public void tintPrimaryButton(int color) {
		if (primaryButton == null) {
			return;
		}
		if (primaryButton instanceof ImageButton) {
			((ImageButton) primaryButton).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}

	public void tintLightButton(int color) {
		if (lightToggleButton == null) {
			return;
		}
		if (lightToggleButton instanceof ImageButton) {
			((ImageButton) lightToggleButton).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		}
	}

    public void updateLightIcon(boolean toggled) {
        if (lightToggleButton == null) {
            return;
        }

        // Skipped once the fragment has no context, since getResources needs one; theme must also
        // be set by then.
        if (lightToggleButton instanceof ImageButton && getContext() != null) {
            theme.applyIconToButton(
                (ImageButton) lightToggleButton,
                getResources(),
                toggled ? IconKey.CAMERA_SCREEN_LIGHT_ON_BUTTON : IconKey.CAMERA_SCREEN_LIGHT_OFF_BUTTON
            );
        }
    }

    public void setHintBackground(Drawable backgroundDrawable) {
		if (hintLabel == null) {
			return;
		}
		// Posted to the label's message queue, so the background is set on the UI thread after
		// work already queued there.
		hintLabel.post(() -> applyBackground(backgroundDrawable));
	}

	public void updateHint(boolean toggled) {
		Context context = getContext();
		// The text colour applies even without a context; only the background needs one to load
		// its drawable.
		setHintTextColor(computeHintTextColor(toggled));
		if (context != null) {
			setHintBackground(computeHintBackground(context, toggled));
		}
	}

	public void setHintTextColor(int color) {
		if (hintLabel == null) {
			return;
		}
		// The style is applied first, so the colour set next is the one that stays.
		theme.applyTextViewTextStyle(TextKey.CAMERA_SCREEN_HINT_LABEL, getContext(), hintLabel);
		hintLabel.setTextColor(color);
	}

	private void applyBackground(Drawable backgroundDrawable) {
		// BackgroundDrawable is derived from background colour attribute value
		hintLabel.setBackground(backgroundDrawable);
	}
}
