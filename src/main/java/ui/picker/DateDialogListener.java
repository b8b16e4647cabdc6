/*
 * Callback for a date picker: either a chosen date or a cancel.
 */
package ui.picker;

public interface DateDialogListener {
    void onDateSelected(int year, int month, int day);

    void onDateDialogCancelled();
}
