/*
 * Callback interface for in-app clicks that receives the click's account, campaign and action.
 */
package app.inapp.listeners;

import app.inapp.data.ClickData;

/** Told of a navigation or custom action of an in-app; true when it handled it. */
public interface ActionListener {
    boolean onClick(ClickData clickData);
}
