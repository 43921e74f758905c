package app.payment3;

/**
 * One shared ScreenAction instance, exposed through its INSTANCE field.
 */
public final class ErrorState2 extends ScreenAction {
    public static final ErrorState2 INSTANCE = new ErrorState2();
}
