/*
 * Stateless BnplParameter subtype shared through one INSTANCE; with no equals override, equality
 * is Object identity.
 */
package app.payment3;

public final class BnplCancelOption extends BnplParameter {
    public static final BnplCancelOption INSTANCE = new BnplCancelOption();
}
