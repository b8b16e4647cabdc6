/*
 * Shows a full-screen dialog listing three setup items, with buttons to turn on Bluetooth, turn on
 * location and grant the scan-related permission. Each button is shown only while its condition is
 * unmet, as decided by updateButtonVisibility. Text is resolved through DocumentReaderManager
 * using the session listener taken from the manager's weak reference in onAttach. Dismissal is
 * forwarded to the host activity when it implements OnDismissListener. The references taken in
 * onAttach are dropped in onDetach.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.ref.Reference;

import app.permission.BluetoothLocationHelper;
import app.permission.PermissionHelper;

import app.camera.ColorIds;
import app.camera.ReaderSession;
import app.camera.StyleIds;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.util.PermissionUtils;

public class PermissionDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateView. updateButtonVisibility dereferences them, so it must not run
     * before the view is created.
     */
    public Button firstButton, secondButton, thirdButton;
    public DialogInterface.OnDismissListener dismissListener;
    public ReaderSession listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // The host activity gets dismiss events only when it implements the interface. Otherwise
        // onDismiss forwards nothing.
        if (activity instanceof DialogInterface.OnDismissListener) {
            dismissListener = (DialogInterface.OnDismissListener) activity;
        }

        Reference<?> listenerRef = DocumentReaderManager.getInstance().getListener();
        // The reference may be present while its target is already cleared, leaving listener null
        // for the string lookups.
        if (listenerRef != null)
            listener = (ReaderSession) listenerRef.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the app theme.
        setStyle(0, StyleIds.appTheme);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not keep the activity or session alive after detaching.
        dismissListener = null;
        listener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.permission_dialog, container);
        TextView titleView = view.findViewById(R.id.titleText);
        TextView firstItemView = view.findViewById(R.id.firstItemText);
        TextView secondItemView = view.findViewById(R.id.secondItemText);
        TextView thirdItemView = view.findViewById(R.id.thirdItemText);
        firstButton = view.findViewById(R.id.firstButton);
        firstButton.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.enableBluetooth));
        firstButton.setOnClickListener(this::onEnableClick);
        thirdButton = view.findViewById(R.id.thirdButton);
        thirdButton.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.grantPermission));
        thirdButton.setOnClickListener(this::requestBluetoothPermission);
        secondButton = view.findViewById(R.id.secondButton);
        secondButton.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.enableLocation));
        secondButton.setOnClickListener(this::onOpenSettingsClick);
        // Called only after all three buttons are assigned, since it reads each of them.
        updateButtonVisibility();
        ((ImageButton) view.findViewById(R.id.closeButton)).setOnClickListener(this::onCloseClick);
        titleView.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.permissionsTitle));
        firstItemView.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.itemOne));
        // Each highlight comes after setText because the span is built over the text currently in
        // the view.
        highlightFirstCharacter(firstItemView);
        secondItemView.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.itemTwo));
        highlightFirstCharacter(secondItemView);
        thirdItemView.setText(DocumentReaderManager.getInstance().resolveString(view.getContext(), listener, R.string.itemThree));
        highlightFirstCharacter(thirdItemView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so there is no window to
        // size.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Puts a CircleBulletSpan over the first character only, so the text must be at least one
     * character long or setSpan throws.
     */
    public void highlightFirstCharacter(TextView textView) {
        CircleBulletSpan characterStyle = new CircleBulletSpan(
                10,
                20,
                getContext().getResources().getColor(ColorIds.colorThree));
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        builder.setSpan(characterStyle, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    /**
     * Public so it can be run again after the user returns from a settings screen. From API 31 (S)
     * the Bluetooth scan permission is checked. Below that, fine location is checked. Without an
     * activity, visibility is left as it is.
     */
    public void updateButtonVisibility() {
        if (getActivity() == null) {
            return;
        }

        firstButton.setVisibility(!BluetoothLocationHelper.isBluetoothEnabled(getActivity()) ? View.VISIBLE : View.GONE);
        secondButton.setVisibility(!BluetoothLocationHelper.isLocationEnabled(getActivity()) ? View.VISIBLE : View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            thirdButton.setVisibility(!PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.BLUETOOTH_SCAN) ? View.VISIBLE : View.GONE);
        } else {
            thirdButton.setVisibility(!PermissionUtils.isPermissionGranted(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View decor = getView();
        if (decor == null) {
            return;
        }

        // Hides the status and navigation bars. The sticky immersive flag lets them reappear
        // briefly on a swipe and hide again.
        decor.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void onOpenSettingsClick(View v) {
        BluetoothLocationHelper.requestLocationEnable(getActivity());
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onEnableClick(View v) {
        BluetoothLocationHelper.requestBluetoothEnable(getActivity());
    }

    private void requestBluetoothPermission(View v) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Uses the same version split as updateButtonVisibility, so the button requests the same
        // permission whose absence made it visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionHelper.showPermissionDialog(activity, Manifest.permission.BLUETOOTH_SCAN);
        } else {
            PermissionHelper.showPermissionDialog(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

}
