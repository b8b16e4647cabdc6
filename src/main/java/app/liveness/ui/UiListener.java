/*
 * Callback the host activity implements; a screen's primary button fires onConfirm.
 */
package app.liveness.ui;

public interface UiListener {
    void onConfirm();
}
