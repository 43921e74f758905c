/*
 * Single shared AuthStepBase instance exposed through its INSTANCE field.
 */
package app.payment3;

public final class IdleState extends AuthStepBase {
    public static final IdleState INSTANCE = new IdleState();
}
