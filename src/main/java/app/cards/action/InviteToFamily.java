package app.cards.action;

public final class InviteToFamily extends FamilyEvent {
    public static final InviteToFamily INSTANCE = new InviteToFamily();

    public InviteToFamily() {
    }

    @Override
    public final boolean equals(Object other) {
        InviteToFamily anon = this;
        return anon == other || (other instanceof InviteToFamily);
    }

    @Override
    public final int hashCode() {
        return -326784735;
    }

    @Override
    public final String toString() {
        return "InviteToFamily";
    }
}
