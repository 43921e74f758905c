/*
 * Fills one lookup table at class load, sized to PaymentType's constant count. Case numbers 1
 * through 7 go into slots 1, 3, 5, 0, 2, 4 and 6, each write inside a try that ignores
 * NoSuchFieldError. With seven constants every slot is written. Any extra slots stay 0, and fewer
 * than seven constants would throw on an out-of-range index.
 */
package app.mapping5;

import app.payment5.PaymentType;

// Switch table for `when` over PaymentType.
public abstract class PaymentTypeMapping {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[PaymentType.values().length];
    try {
      PaymentType type = PaymentType.CASH;
      mapping[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentType type = PaymentType.CASH;
      mapping[3] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentType type = PaymentType.CASH;
      mapping[5] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentType type = PaymentType.CASH;
      mapping[0] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentType type = PaymentType.CASH;
      mapping[2] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentType type = PaymentType.CASH;
      mapping[4] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentType type = PaymentType.CASH;
      mapping[6] = 7;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
  }
}
