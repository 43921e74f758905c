/*
 * Single shared AuthStepBase instance, exposed through its INSTANCE field.
 */
package app.payment3;

public final class ResetState extends AuthStepBase {
    public static final ResetState INSTANCE = new ResetState();
}
