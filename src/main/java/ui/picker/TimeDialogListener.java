/*
 * Callback for a time picker: either chosen hours and minutes or a cancel.
 */
package ui.picker;

public interface TimeDialogListener {
    void onTimeSelected(int hours, int minutes);

    void onTimeDialogCancelled();
}
