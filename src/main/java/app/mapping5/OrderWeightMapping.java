/*
 * Builds two int lookup tables at class load: one sized to OrderWeightCode's constant count and
 * one sized to DeliveryStatus's. Selected slots receive case numbers starting at 1. Each write
 * sits in its own try that swallows NoSuchFieldError, so a constant missing at run time skips that
 * slot instead of failing class initialization. Slots never written keep the default 0.
 */
package app.mapping5;

import app.deliverystatus.DeliveryStatus;
import app.order.OrderWeightCode;

// Switch tables for `when` over enums.
public abstract class OrderWeightMapping {
  public static final int[] $EnumSwitchMapping$0;
  public static final int[] $EnumSwitchMapping$1;

  static {
    int[] mapping = new int[OrderWeightCode.values().length];
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      // Indices are fixed. The highest one written, 12, requires OrderWeightCode to have at least
      // 13 constants, or static initialization throws ArrayIndexOutOfBoundsException.
      mapping[8] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      mapping[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      mapping[4] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      mapping[9] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      mapping[10] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      mapping[12] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      OrderWeightCode code = OrderWeightCode.ORDER_WEIGHT_IS_LOWER_THAN_MINIMUM;
      mapping[11] = 7;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
    int[] statusMapping = new int[DeliveryStatus.values().length];
    try {
      DeliveryStatus status = DeliveryStatus.DELIVERY_ON_TIME;
      // Only slot 2 of the second table is set, to 1, so DeliveryStatus needs at least three
      // constants.
      statusMapping[2] = 1;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$1 = statusMapping;
  }
}
