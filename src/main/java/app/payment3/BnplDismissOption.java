/*
 * Stateless AuthStepBase subtype exposed as a single shared INSTANCE.
 */
package app.payment3;

public final class BnplDismissOption extends AuthStepBase {
    public static final BnplDismissOption INSTANCE = new BnplDismissOption();
}
