/*
 * Single shared ScreenAction instance exposed through its INSTANCE field.
 */
package app.payment3;

public final class DefaultState extends ScreenAction {
    public static final DefaultState INSTANCE = new DefaultState();
}
