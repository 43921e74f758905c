/*
 * Data-free event; equals accepts any instance, and the hash and text are constants, so all
 * instances behave as INSTANCE does.
 */
package app.events5;

public final class ShowDebugAnalyticsAction extends AppEvent {
    public static final ShowDebugAnalyticsAction INSTANCE = new ShowDebugAnalyticsAction();

    public boolean equals(Object obj) {
        return this != obj ? (obj instanceof ShowDebugAnalyticsAction) && true : true;
    }

    public int hashCode() {
        return -273709666;
    }

    public String toString() {
        return "ShowDrataViaAction";
    }
}
