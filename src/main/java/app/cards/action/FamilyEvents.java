package app.cards.action;

public final class FamilyEvents extends FamilyEvent {
    public static final FamilyEvents EVENT_A = new FamilyEvents();
    public static final FamilyEvents EVENT_B = new FamilyEvents();
    public static final FamilyEvents EVENT_C = new FamilyEvents();
    public static final FamilyEvents EVENT_D = new FamilyEvents();
    public static final FamilyEvents EVENT_E = new FamilyEvents();
    public static final FamilyEvents OPEN_FAMILY_SETTINGS = new FamilyEvents();

    public FamilyEvents() {
    }
}
