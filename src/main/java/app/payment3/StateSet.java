package app.payment3;

/**
 * The fraud review's events: four distinct instances; with no equals override they compare by identity.
 */
public final class StateSet implements StateMarker {
    public static final StateSet confirm = new StateSet();
    public static final StateSet decline = new StateSet();
    public static final StateSet viewAppeared = new StateSet();
    public static final StateSet viewDisappeared = new StateSet();
}
