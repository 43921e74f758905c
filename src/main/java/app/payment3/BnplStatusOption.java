/*
 * Stateless AuthStepBase subtype reached through its single INSTANCE.
 */
package app.payment3;

public final class BnplStatusOption extends AuthStepBase {
    public static final BnplStatusOption INSTANCE = new BnplStatusOption();
}
