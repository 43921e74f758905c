/*
 * Payment-methods events implementing ItemType; getEventName returns each constant's fixed string,
 * so LC_DENY_VIEW_APPEARED, for example, yields "LCDenyViewAppeared".
 */
package app.payment3;

public enum PaymentMethodsEvent implements ItemType {
    TOUCH_TO_PAYMENT_METHODS_BUTTON("TouchToPaymentMethodsButton"),
    LC_DENY_VIEW_APPEARED("LCDenyViewAppeared"),
    LC_DENY_VIEW_DISAPPEARED("LCDenyViewDisappeared");

    public final String eventName;

    PaymentMethodsEvent(String str) {
        this.eventName = str;
    }

    @Override // app.payment3.ItemType
    public String getEventName() {
        return this.eventName;
    }
}
