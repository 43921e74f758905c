/*
 * Fills two int lookup tables at class load, sized to the constant counts of PaymentMethod and
 * CardScheme. Each write is wrapped in a try that ignores NoSuchFieldError, and unwritten slots
 * stay 0.
 */
package app.mapping5;

import app.payment.CardScheme;
import app.payment.PaymentMethod;

// Switch tables for `when` over PaymentMethod and CardScheme.
public abstract class PaymentMethodMapping {
  public static final int[] $EnumSwitchMapping$0;
  public static final int[] $EnumSwitchMapping$1;

  static {
    int[] mapping = new int[PaymentMethod.values().length];
    try {
      PaymentMethod method = PaymentMethod.APPLE_PAY;
      // The PaymentMethod table gets 1 at slot 3 and 2 at slot 5, so PaymentMethod needs at least
      // six constants.
      mapping[3] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      PaymentMethod method = PaymentMethod.APPLE_PAY;
      mapping[5] = 2;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$0 = mapping;
    int[] schemeMapping = new int[CardScheme.values().length];
    try {
      CardScheme scheme = CardScheme.MASTERCARD;
      // CardScheme slots 1, 0, 2 and 3 receive 1 to 4 in that order, so this table needs at least
      // four constants.
      schemeMapping[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      CardScheme scheme = CardScheme.MASTERCARD;
      schemeMapping[0] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      CardScheme scheme = CardScheme.MASTERCARD;
      schemeMapping[2] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      CardScheme scheme = CardScheme.MASTERCARD;
      schemeMapping[3] = 4;
    } catch (NoSuchFieldError e) {}
    $EnumSwitchMapping$1 = schemeMapping;
  }
}
