package app.payment5;

/** How a placed order's payment ended: paid, paid in the app, or sent to the bank's page. */
public abstract class PaymentResult2 {
    public abstract String getOrderCode();
}
