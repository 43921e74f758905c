/*
 * Stateless AuthStepBase subtype shared through its one INSTANCE constant.
 */
package app.payment3;

public final class BnplConfirmOption extends AuthStepBase {
    public static final BnplConfirmOption INSTANCE = new BnplConfirmOption();
}
