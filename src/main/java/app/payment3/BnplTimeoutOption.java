/*
 * Stateless ScreenAction subtype shared through one INSTANCE constant.
 */
package app.payment3;

public final class BnplTimeoutOption extends ScreenAction {
    public static final BnplTimeoutOption INSTANCE = new BnplTimeoutOption();
}
