/*
 * Provides four shared, stateless AbstractKind action values; with no fields or equals of their
 * own, they are told apart only by reference identity.
 */
package anniversary.details;

public final class KindConstants extends AbstractKind {
    public static final KindConstants DESCRIPTION_TOGGLE;
    public static final KindConstants MISSIONS_GRID_CLICK;
    public static final KindConstants LEVELS_CLICK;
    public static final KindConstants RETRY;

    static {
        // Built once during class initialization, so each constant refers to the same object
        // everywhere it is used.
        KindConstants kindConstants = new KindConstants();
        DESCRIPTION_TOGGLE = kindConstants;
        KindConstants kindConstants2 = new KindConstants();
        MISSIONS_GRID_CLICK = kindConstants2;
        KindConstants kindConstants3 = new KindConstants();
        LEVELS_CLICK = kindConstants3;
        KindConstants kindConstants4 = new KindConstants();
        RETRY = kindConstants4;
    }
}
