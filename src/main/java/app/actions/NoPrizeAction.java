package app.actions;

public final class NoPrizeAction extends PrizeAction {
    public static final NoPrizeAction INSTANCE;

    static {
        NoPrizeAction noPrizeAction = new NoPrizeAction();
        INSTANCE = noPrizeAction;
    }
}
