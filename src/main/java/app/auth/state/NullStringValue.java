package app.auth.state;

public final class NullStringValue extends SerializableValue {
    public static final NullStringValue INSTANCE;

    static {
        NullStringValue nullStringValue = new NullStringValue();
        INSTANCE = nullStringValue;
    }

    public NullStringValue() {
        super(null);
    }
}
