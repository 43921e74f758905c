package app.cards.action;

public final class ShowConfirmExitFromFamilyDialog extends FamilyDialogEvent {

    public static final ShowConfirmExitFromFamilyDialog INSTANCE = new ShowConfirmExitFromFamilyDialog();

    public ShowConfirmExitFromFamilyDialog() {
    }

    @Override
    public final boolean equals(Object o) {
        ShowConfirmExitFromFamilyDialog anon = this;
        return anon == o || (o instanceof ShowConfirmExitFromFamilyDialog);
    }

    @Override
    public final int hashCode() {
        return 1374970041;
    }

    @Override
    public final String toString() {
        return "ShowConfirmExitFromFamilyDialog";
    }
}
