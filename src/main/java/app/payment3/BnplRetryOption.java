/*
 * Stateless AuthStepBase subtype shared through one INSTANCE constant.
 */
package app.payment3;

public final class BnplRetryOption extends AuthStepBase {
    public static final BnplRetryOption INSTANCE = new BnplRetryOption();
}
