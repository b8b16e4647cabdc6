/*
 * Handles toolbar clicks for its owning activity: any click listener registered on AppServices
 * sees every click first, and then the view's Integer tag picks an action.
 */
package app.liveness;

import android.view.View;

public final class ToolbarClickListener implements View.OnClickListener {
    public final BaseLivenessActivity owner;

    public ToolbarClickListener(BaseLivenessActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (AppServices.getInstance().clickListener != null) {
            AppServices.getInstance().clickListener.onClick(view);
        }
        // Views whose tag is not an Integer are only forwarded. Tag 1001 confirms, 1002 and 1003
        // show or hide the switch unless the owner hides swapping, and any other value does
        // nothing.
        if (view.getTag() instanceof Integer) {
            switch ((int) view.getTag()) {
                case 1001:
                    owner.onConfirm();
                    break;
                case 1002:
                    if (!owner.shouldHideSwap())
                        owner.uiFragment.setSwitchVisibility(View.VISIBLE);
                    break;
                case 1003:
                    if (!owner.shouldHideSwap())
                        owner.uiFragment.setSwitchVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
}
