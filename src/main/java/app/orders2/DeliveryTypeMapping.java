/*
 * Maps each DeliveryType ordinal to a case number: on-time delivery 1, express 2, special order 3,
 * pickup 4. A constant not listed keeps 0. A NoSuchFieldError while reading a constant is caught,
 * so only that slot is skipped.
 */
package app.orders2;

import app.order.summary.DeliveryType;

public abstract class DeliveryTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] array;
        array = new int[DeliveryType.values().length];
        try {
            array[DeliveryType.DELIVERY_ON_TIME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[DeliveryType.EXPRESS_DELIVERY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[DeliveryType.SPECIAL_ORDER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[DeliveryType.PICKUP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = array;
    }
}
