/*
 * Base for the liveness screens. On attach it takes the host activity as the typed listener when
 * it implements UiListener, and reads the session from the Reference that AppServices returns. On
 * detach it drops both. bindViews wires the subclass's primary button to call onConfirm on that
 * listener, and logs instead when there is no listener.
 */
package app.liveness.ui;

import android.content.Context;
import android.view.View;

import java.lang.ref.Reference;

import app.liveness.AppServices;
import app.camera.ReaderSession;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment<T extends UiListener> extends Fragment {

	public T listener;
	public ReaderSession presenter;

	public abstract View findPrimaryButton(View rootView);

	public void bindViews(View rootView) {
		View primaryButton = findPrimaryButton(rootView);
		if (primaryButton != null) {
			primaryButton.setOnClickListener(this::onPrimaryClicked);
		}
	}

	public void notifyListener() {
		if (listener == null) {
			AppServices.getInstance().logger.log("BaseUiFragment#UiListener interface is not implemented in Activity");
		} else {
			listener.onConfirm();
		}
	}

	private void onPrimaryClicked(View view) {
		notifyListener();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		FragmentActivity activity = getActivity();
		// The cast to T is unchecked, because only UiListener is tested. A host lacking T's extra
		// methods fails with ClassCastException at the first such call, not here.
		if (activity instanceof UiListener) {
			//noinspection unchecked
			listener = (T) activity;
		}
		Reference<ReaderSession> presenterReference = AppServices.getInstance().getListener();
		if (presenterReference != null) {
			presenter = presenterReference.get();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
		presenter = null;
	}
}
