/*
 * Two distinct shared AuthStepBase instances, told apart only by identity.
 */
package app.payment3;

public final class ActionState extends AuthStepBase {
    public static final ActionState instanceA = new ActionState();
    public static final ActionState instanceB = new ActionState();
}
