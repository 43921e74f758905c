/*
 * Single shared ScreenAction instance, exposed through its INSTANCE field.
 */
package app.payment3;

public final class EmptyState extends ScreenAction {
    public static final EmptyState INSTANCE = new EmptyState();
}
