/*
 * Stateless ScreenAction subtype reached through its single INSTANCE.
 */
package app.payment3;

public final class BnplResetOption extends ScreenAction {
    public static final BnplResetOption INSTANCE = new BnplResetOption();
}
