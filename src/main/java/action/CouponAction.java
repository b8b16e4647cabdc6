/*
 * Adds a coupon code string to a base action, reusing the base action's type and payload.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class CouponAction extends Action {
    public final String couponCode;

    public final String getCouponCode() {
        return this.couponCode;
    }

    /**
     * A null couponCode throws through Intrinsics, and any non-null string, empty included, is
     * stored as given.
     */
    public CouponAction(Action action, String couponCode) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(couponCode, "couponCode");
        this.couponCode = couponCode;
    }

    @Override
    public String toString() {
        return "CouponAction(actionType=" + getActionType() + ", payload=" + getPayload() + ",, couponCode='" + this.couponCode + "')";
    }
}
