/*
 * Stateless BnplParameter subtype shared through one INSTANCE, compared by identity.
 */
package app.payment3;

public final class BnplOpenOption extends BnplParameter {
    public static final BnplOpenOption INSTANCE = new BnplOpenOption();
}
