/*
 * BaseState with no fields, used through its shared INSTANCE.
 */
package app.events5;

public final class EmptyState extends BaseState {
    public static final EmptyState INSTANCE = new EmptyState();
}
