/*
 * Card-related events, each carrying the fixed string label that getLabel returns through
 * ItemType.
 */
package app.payment3;

public enum CardEvent implements ItemType {
    LC_NO_MAIN_HELPERS_VIEW_APPEARED("LCNoActiveCardsViewAppeared"),
    LC_NO_MAIN_HELPERS_VIEW_DISAPPEARED("LCNoActiveCardsViewDisappeared"),
    TOUCH_MAKE_CARD("TouchMakeCard"),
    TOUCH_MAKE_TRANSFER("TouchMakeTransfer"),
    TOUCH_CANCEL("TouchCancel");

    /**
     * The label is exactly the constructor argument, so TOUCH_CANCEL yields TouchCancel.
     */
    public final String label;

    CardEvent(String str) {
        this.label = str;
    }

    @Override // app.payment3.ItemType
    public final String getLabel() {
        return this.label;
    }
}
