/*
 * Common camera-screen fragment. onCreateView inflates the subclass layout and looks up the
 * switch, light, title and close views through the abstract finders; bindViews then wires clicks
 * and starts observing the theme LiveData. Each theme update stores the resolver in theme and,
 * when a CameraListener host is attached, reapplies torch-dependent styling and icons. Torch and
 * camera-switch requests go to the host listener. The visibility, enable and title setters do
 * nothing when their view was not found.
 */
package app.liveness.ui;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralnevio.facesdk.view.NotificationTextView;

import app.liveness.AppServices;
import app.liveness.StringIds;
import app.style.StyleResolver;
import hc.IconKey;
import androidx.lifecycle.Observer;

public abstract class CameraFragment extends BaseFragment<CameraFragment.CameraListener> {

	public View switchButton;
	public View lightButton;
	public View closeButton;
	public TextView titleText;
	public StyleResolver theme;

	/**
	 * A single final instance, so removeThemeObserver removes exactly the observer object that
	 * bindViews registered.
	 */
	public final Observer<StyleResolver> themeListener = this::onThemeChanged;

	public abstract int getLayoutId();

	public abstract View findSwitchButton(View rootView);

	public void onTorchChanged(boolean torchOn) {}

	public abstract View findLightButton(View rootView);

	public abstract TextView findTitleText(View rootView);

	public void setSwitchVisibility(int visibility) {
		if (switchButton == null) {
			return;
		}
		switchButton.setVisibility(visibility);
	}

	public void setCloseVisibility(int visibility) {
		if (closeButton == null) {
			return;
		}
		closeButton.setVisibility(visibility);
	}

	public void setLightVisibility(int visibility) {
		if (lightButton == null) {
			return;
		}
		lightButton.setVisibility(visibility);
	}

	public void setSwitchEnabled(boolean enabled) {
		if (switchButton == null) {
			return;
		}
		switchButton.setEnabled(enabled);
	}

	public void onPreviewRect(RectF normalizedRect) {}

	public void requestTorch(boolean enable) {
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
		} else {
			listener.setTorchOn(enable);
		}
	}

	public void setScreenBrightness(float brightness) {
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
			return;
		}
		Activity activity = getActivity();
		if (activity != null) {
			WindowManager.LayoutParams layout = activity.getWindow().getAttributes();
            // With the torch on, the window is forced to full brightness and the argument is
            // ignored. Otherwise the argument is used as given, e.g. 0.5f for half, or a negative
            // value to follow the user's setting.
            layout.screenBrightness = listener.isTorchOn() ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL : brightness;
			activity.getWindow().setAttributes(layout);
		}
		// Runs even when no activity is available, so subclasses still restyle for the current
		// torch state.
		onTorchChanged(listener.isTorchOn());
	}

	public void setTitle(String title) {
		if (titleText == null) {
			return;
		}
		// A NotificationTextView shows the title as its hint text and keeps its own visibility; a
		// plain TextView gets the text and is made visible.
		if (titleText instanceof NotificationTextView) {
			((NotificationTextView) titleText).setHintText(title);
		} else {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		}
	}

	public void clearTitle() {
		if (titleText == null) {
			return;
		}
		if (titleText instanceof NotificationTextView) {
			((NotificationTextView) titleText).setHintText(null);
		} else {
			titleText.setText(null);
			titleText.setVisibility(View.GONE);
		}
	}

	/**
	 * theme must already hold a resolver from onThemeChanged before this is called.
	 */
	public void applyButtonIcons(boolean toggled) {
		if (switchButton instanceof ImageButton) {
			theme.applyIconToButton(
				(ImageButton) switchButton,
				getResources(),
				IconKey.CAMERA_SCREEN_SWITCH_BUTTON
			);
		}
		if (closeButton instanceof ImageButton) {
			theme.applyIconToButton(
				(ImageButton) closeButton,
				getResources(),
				IconKey.CAMERA_SCREEN_CLOSE_BUTTON
			);
		}
		// Only the light icon depends on toggled: true picks the on icon, false the off icon.
		if (lightButton instanceof ImageButton && getContext() != null) {
			theme.applyIconToButton(
				(ImageButton) lightButton,
				getResources(),
				toggled ? IconKey.CAMERA_SCREEN_LIGHT_ON_BUTTON : IconKey.CAMERA_SCREEN_LIGHT_OFF_BUTTON
			);
		}
	}

	public void clickLight() {
		if (lightButton != null) {
			lightButton.callOnClick();
		}
	}

	public void clickSwitch() {
		if (switchButton != null) {
			switchButton.callOnClick();
		}
	}

	public void removeThemeObserver() {
		AppServices.getInstance().getCustomization().getThemeData().removeObserver(themeListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View layout = inflater.inflate(getLayoutId(), container, false);

		if (layout != null) {
			switchButton = findSwitchButton(layout);
			lightButton = findLightButton(layout);
			titleText = findTitleText(layout);
			// Every layout used here must contain a title view, since it is dereferenced without a
			// check; the hint text is resolved for the session read at attach time.
			titleText.setText(AppServices.getInstance().resolveString(layout.getContext(), presenter, StringIds.cameraHint));
			// The close button is the subclass's primary button, so BaseFragment.bindViews makes
			// it call onConfirm.
			closeButton = findPrimaryButton(layout);
		}

		bindViews(layout);
		return layout;
	}

	@Override
	public void bindViews(View rootView) {
		// The base call hooks the close button. The switch button then gets this class's own
		// handler, which asks the host to switch cameras.
		super.bindViews(rootView);
		if (switchButton != null) {
			switchButton.setOnClickListener(this::onPrimaryClicked);
		}
		if (lightButton != null) {
			lightButton.setOnClickListener(this::onLightClicked);
		}
		// The fragment itself is the lifecycle owner, so delivery stops when it is destroyed. A
		// second call with the same observer and owner is ignored by LiveData.
		AppServices.getInstance().getCustomization().getThemeData().observe(
			this,
			themeListener
		);
	}

	private void onLightClicked(View view) {
		// Toggles relative to the host's reported state, e.g. torch off becomes a request to turn
		// it on.
		requestTorch(!listener.isTorchOn());
	}

	private void onThemeChanged(StyleResolver theme) {
		this.theme = theme;
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
		} else {
			// Styling runs before the icons, both for the torch state the host reports now.
			onTorchChanged(listener.isTorchOn());
			applyButtonIcons(listener.isTorchOn());
		}
	}

	private void onPrimaryClicked(View view) {
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
		} else {
			listener.onSwitchCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Contract the host activity must implement for camera screens: switching camera plus reading
	 * and setting the torch state.
	 */
	public interface CameraListener extends UiListener {

		void onSwitchCamera();

		void setTorchOn(boolean enable);

		boolean isTorchOn();
	}
}
