package app.cards.action;

public final class EventHolder {

    public final LoyaltyCardViewModel event;

    public EventHolder(LoyaltyCardViewModel event) {
        this.event = event;
    }
}
