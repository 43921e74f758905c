/*
 * Builds a table indexed by CouponType ordinal that gives COUPON 1, COUPON_GEN 2,
 * COUPON_PROGRESS_BAR 3 and PROMO_CODE 4; any other constant keeps 0.
 */
package app.coupon;

import app.promo.CouponType;

public abstract class CouponTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[CouponType.values().length];
        try {
            // If a constant is absent at run time, the NoSuchFieldError is caught and that slot
            // stays 0.
            mapping[CouponType.COUPON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CouponType.COUPON_GEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CouponType.COUPON_PROGRESS_BAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[CouponType.PROMO_CODE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
