/*
 * Numbers the PaymentTypeNetworkData constants 1 to 10 by ordinal, from CASH through UNDEFINED, so
 * a payment type can be switched on by case number.
 */
package app.orders2;

import ru.av.data.source.network.models.orderhistory.details.PaymentTypeNetworkData;

public abstract class PaymentTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] array;
        // One slot per constant. A constant not assigned below stays 0, which differs from every
        // listed number.
        array = new int[PaymentTypeNetworkData.values().length];
        // Each write is isolated in its own try, so if a constant cannot be resolved only that
        // slot stays 0.
        try {
            array[PaymentTypeNetworkData.CASH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.CREDIT_CARD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.GIFT_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.POINTS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.GIFT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.MILE_AEROFLOT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.VOICE_AUTHORIZATION.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.QR_PAY.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            array[PaymentTypeNetworkData.AV_PAY.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // UNDEFINED gets its own number, 10, rather than sharing the 0 of unassigned slots.
            array[PaymentTypeNetworkData.UNDEFINED.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        // Callers index the table with ordinal(), which is always below values().length, so an
        // index past the end cannot occur.
        $EnumSwitchMapping$0 = array;
    }
}
