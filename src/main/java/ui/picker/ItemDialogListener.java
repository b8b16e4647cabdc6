/*
 * Callback for an item picker: either a chosen model id or a cancel.
 */
package ui.picker;

public interface ItemDialogListener {
    void onItemSelected(long modelId);

    void onDialogCancelled();
}
