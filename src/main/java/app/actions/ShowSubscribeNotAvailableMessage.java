package app.actions;

/** The programme no longer takes a level's prize: the levels screen says so. */
public final class ShowSubscribeNotAvailableMessage extends PrizeMessage {
    public static final ShowSubscribeNotAvailableMessage INSTANCE = new ShowSubscribeNotAvailableMessage();
}
