/*
 * Card-list events implementing ItemType; getEventName returns the fixed string each constant is
 * built with, so TOUCH_CARD, for example, gives "TouchCard".
 */
package app.payment3;

public enum CardTouchEvent implements ItemType {
    TOUCH_CARD("TouchCard"),
    LC_LIST_CARD_VIEW_APPEARED("LCListCardViewAppeared"),
    LC_LIST_CARD_VIEW_DISAPPEARED("LCListCardViewDisappeared");

    public final String eventName;

    CardTouchEvent(String str) {
        this.eventName = str;
    }

    @Override // app.payment3.ItemType
    public String getEventName() {
        return this.eventName;
    }
}
