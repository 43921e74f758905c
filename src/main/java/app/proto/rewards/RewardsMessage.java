package app.proto.rewards;

import com.google.protobuf.b0_2;
import com.google.protobuf.c0_2;
import com.google.protobuf.d0_2;
import com.google.protobuf.g1_2;
import com.google.protobuf.k1_2;

public final class RewardsMessage extends d0_2 {
    private static final RewardsMessage DEFAULT_INSTANCE;
    private static volatile g1_2 PARSER;

    public RewardsMessage() {
    }

    static {
        RewardsMessage instance = new RewardsMessage();
        DEFAULT_INSTANCE = instance;
        d0_2.v(RewardsMessage.class, instance);
    }

    public static RewardsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RewardsMessage getDefaultRewards() {
        return DEFAULT_INSTANCE;
    }

    public static RewardsMessageBuilder newBuilder() {
        return (RewardsMessageBuilder) DEFAULT_INSTANCE.m();
    }

    @Override
    public final Object n(c0_2 method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new k1_2(DEFAULT_INSTANCE, "\u0000\u0000", (Object[]) null);
            case 3:
                return new RewardsMessage();
            case 4:
                return new RewardsMessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                g1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (RewardsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new b0_2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
