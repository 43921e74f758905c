/*
 * Abstract type whose subclasses supply a PaymentMarker through getPaymentSource.
 */
package app.payment3;

public abstract class BnplPaymentSource {
    public abstract PaymentMarker getPaymentSource();
}
