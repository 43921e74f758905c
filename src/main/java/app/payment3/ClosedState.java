package app.payment3;

/**
 * Single shared BnplParameter instance exposed through its INSTANCE field.
 */
public final class ClosedState extends BnplParameter {
    public static final ClosedState INSTANCE = new ClosedState();
}
