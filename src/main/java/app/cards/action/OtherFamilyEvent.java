package app.cards.action;

public final class OtherFamilyEvent extends FamilyEvent {
    public static final OtherFamilyEvent INSTANCE = new OtherFamilyEvent();

    public OtherFamilyEvent() {
    }
}
