/*
 * Stateless BnplParameter subtype reached through a single INSTANCE; equality is by identity.
 */
package app.payment3;

public final class BnplCloseOption extends BnplParameter {
    public static final BnplCloseOption INSTANCE = new BnplCloseOption();
}
