/*
 * Stateless ScreenAction subtype exposed as one shared INSTANCE.
 */
package app.payment3;

public final class BnplRefreshOption extends ScreenAction {
    public static final BnplRefreshOption INSTANCE = new BnplRefreshOption();
}
