package app.proto.rewards;

import builders.StateValue;

import com.google.protobuf.b0_2;
import com.google.protobuf.c0_2;
import com.google.protobuf.d0_2;
import com.google.protobuf.g1_2;
import com.google.protobuf.k1_2;

public final class StampInfo extends d0_2 {
    public static final int ENDDATE_FIELD_NUMBER = 1;
    private static final StampInfo DEFAULT_INSTANCE;
    private static volatile g1_2 PARSER;
    public static final int STATUS_FIELD_NUMBER = 2;
    private String endDate_ = "";
    private String status_ = "";

    public StampInfo() {
    }

    static {
        StampInfo instance = new StampInfo();
        DEFAULT_INSTANCE = instance;
        d0_2.v(StampInfo.class, instance);
    }

    public static StampInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StampInfo getDefaultStampInfo() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object n(c0_2 method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new k1_2(DEFAULT_INSTANCE, "", new Object[]{"endDate_", "status_"});
            case 3:
                return new StampInfo();
            case 4:
                return new StateValue(2);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                g1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (StampInfo.class) {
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

    public final String getStatus() {
        return this.status_;
    }
}
