package app.events5;

public final class ShowDrataViaAction extends AppEvent {
    public static final ShowDrataViaAction INSTANCE = new ShowDrataViaAction();

    /**
     * Equality depends only on the type, so the constant hash below is consistent.
     */
    public boolean equals(Object obj) {
        return this != obj ? (obj instanceof ShowDrataViaAction) && true : true;
    }

    public int hashCode() {
        return -273709666;
    }

    public String toString() {
        return "ShowDrataViaAction";
    }
}
