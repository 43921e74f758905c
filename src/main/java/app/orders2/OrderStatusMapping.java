/*
 * Builds the table that OrderStatusMapper switches on. Slot k holds the case number for the
 * OrderStatus whose ordinal is k, with CREATED through CHECKED_VALID numbered 1 to 11.
 */
package app.orders2;

import app.order.OrderStatus;

public abstract class OrderStatusMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] array;
        // Sized from values(), so there is exactly one slot per constant. Constants not assigned
        // below keep 0.
        array = new int[OrderStatus.values().length];
        // Each assignment has its own try, so a NoSuchFieldError for one constant leaves only that
        // slot at 0 and the rest still fill. Changing a number here requires the matching case in
        // OrderStatusMapper to change with it.
        try {
            array[OrderStatus.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.PROCESSED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.ON_PICKING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.PACKAGED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.DELIVERY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.DELIVERED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.CANCELLED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.CANCELLING.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.CHECKING_PAYMENT.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.UNPAID.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[OrderStatus.CHECKED_VALID.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        // Published at the end of class initialization, which the JVM completes once before any
        // other thread can read the field.
        $EnumSwitchMapping$0 = array;
    }
}
