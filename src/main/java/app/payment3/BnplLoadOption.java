/*
 * Stateless ScreenAction subtype reached through its shared INSTANCE constant.
 */
package app.payment3;

public final class BnplLoadOption extends ScreenAction {
    public static final BnplLoadOption INSTANCE = new BnplLoadOption();
}
