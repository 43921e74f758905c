/*
 * Stateless ScreenAction subtype exposed as a shared INSTANCE.
 */
package app.payment3;

public final class BnplSessionOption extends ScreenAction {
    public static final BnplSessionOption INSTANCE = new BnplSessionOption();
}
