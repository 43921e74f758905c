/*
 * Stateless BnplParameter subtype shared through one INSTANCE, equal only to itself.
 */
package app.payment3;

public final class PaymentCardOption extends BnplParameter {
    public static final PaymentCardOption INSTANCE = new PaymentCardOption();
}
