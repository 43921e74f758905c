package app.cards.action;

public final class PlainFamilyEvent extends FamilyEvent {

    public static final PlainFamilyEvent INSTANCE = new PlainFamilyEvent();

    public PlainFamilyEvent() {
    }
}
