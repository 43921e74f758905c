package app.cards.action;

public final class AddToGooglePayClicked extends FamilyEvent {

    public static final AddToGooglePayClicked INSTANCE = new AddToGooglePayClicked();

    public AddToGooglePayClicked() {
    }

    @Override
    public final boolean equals(Object o) {
        AddToGooglePayClicked anon = this;
        return anon == o || (o instanceof AddToGooglePayClicked);
    }

    @Override
    public final int hashCode() {
        return 670439739;
    }

    @Override
    public final String toString() {
        return "AddToGooglePayClicked";
    }
}
