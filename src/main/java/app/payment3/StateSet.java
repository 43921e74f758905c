package app.payment3;

/**
 * Four distinct instances; with no equals override they compare by identity.
 */
public final class StateSet implements StateMarker {
    public static final StateSet instanceA = new StateSet();
    public static final StateSet instanceB = new StateSet();
    public static final StateSet instanceC = new StateSet();
    public static final StateSet instanceD = new StateSet();
}
