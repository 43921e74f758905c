/*
 * Maps an order status through the ordinal table in OrderStatusMapping and treats null as CREATED.
 * The parameter and the result share the type app.order.OrderStatus, and each listed constant maps
 * to the constant of the same name.
 */
package app.orders2;

import app.order.OrderStatus;

import kotlin.NoWhenBranchMatchedException;

public final class OrderStatusMapper {
    public static app.order.OrderStatus mapStatus(OrderStatus domain) {
        app.order.OrderStatus orderStatus;
        // Null is handled before the lookup, because domain.ordinal() would otherwise throw
        // NullPointerException.
        if (domain == null) {
            return app.order.OrderStatus.CREATED;
        }
        // Example: PACKAGED holds 4 in the table, so case 4 returns PACKAGED. A constant absent
        // from the table reads 0.
        switch (OrderStatusMapping.$EnumSwitchMapping$0[domain.ordinal()]) {
            case 1:
                orderStatus = app.order.OrderStatus.CREATED;
                break;
            case 2:
                orderStatus = app.order.OrderStatus.PROCESSED;
                break;
            case 3:
                orderStatus = app.order.OrderStatus.ON_PICKING;
                break;
            case 4:
                orderStatus = app.order.OrderStatus.PACKAGED;
                break;
            case 5:
                orderStatus = app.order.OrderStatus.DELIVERY;
                break;
            case 6:
                orderStatus = app.order.OrderStatus.DELIVERED;
                break;
            case 7:
                orderStatus = app.order.OrderStatus.CANCELLED;
                break;
            case 8:
                orderStatus = app.order.OrderStatus.CANCELLING;
                break;
            case 9:
                orderStatus = app.order.OrderStatus.CHECKING_PAYMENT;
                break;
            case 10:
                orderStatus = app.order.OrderStatus.UNPAID;
                break;
            case 11:
                orderStatus = app.order.OrderStatus.CHECKED_VALID;
                break;
            default:
                // Thrown for any table value outside 1 to 11, such as the 0 left for an unlisted
                // constant.
                throw new NoWhenBranchMatchedException();
        }
        return orderStatus;
    }
}
