/*
 * Stateless BnplParameter subtype reached through a single INSTANCE.
 */
package app.payment3;

public final class PaymentPlanOption extends BnplParameter {
    public static final PaymentPlanOption INSTANCE = new PaymentPlanOption();
}
