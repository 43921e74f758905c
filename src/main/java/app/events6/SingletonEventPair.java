package app.events6;

public final class SingletonEventPair extends BaseAction {
    public static final SingletonEventPair FIRST;
    public static final SingletonEventPair SECOND;

    static {
        SingletonEventPair singletonEventPair = new SingletonEventPair();
        FIRST = singletonEventPair;
        SingletonEventPair singletonEventPair2 = new SingletonEventPair();
        SECOND = singletonEventPair2;
    }
}
