package app.proto.rewards;

import builders.StateValue;

import com.google.protobuf.b0_2;
import com.google.protobuf.c0_2;
import com.google.protobuf.d0_2;
import com.google.protobuf.g1_2;
import com.google.protobuf.k1_2;

public final class BonusStampRewards extends d0_2 {
    public static final int BONUSAMOUNT_FIELD_NUMBER = 1;
    private static final BonusStampRewards DEFAULT_INSTANCE;
    private static volatile g1_2 PARSER;
    public static final int STAMPAMOUNT_FIELD_NUMBER = 2;
    public static final int STAMPINFO_FIELD_NUMBER = 3;
    private int bitField0_;
    private double bonusAmount_;
    private double stampAmount_;
    private StampInfo stampInfo_;

    public BonusStampRewards() {
    }

    static {
        BonusStampRewards instance = new BonusStampRewards();
        DEFAULT_INSTANCE = instance;
        d0_2.v(BonusStampRewards.class, instance);
    }

    public static BonusStampRewards getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BonusStampRewards getDefaultBonusStampRewards() {
        return DEFAULT_INSTANCE;
    }

    public final StampInfo getStampInfo() {
        StampInfo result = this.stampInfo_;
        if (result == null) {
            return StampInfo.getDefaultStampInfo();
        }
        return result;
    }

    @Override
    public final Object n(c0_2 method) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new k1_2(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "bonusAmount_", "stampAmount_", "stampInfo_"});
            case 3:
                return new BonusStampRewards();
            case 4:
                return new StateValue(1);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                g1_2 parser = PARSER;
                if (parser == null) {
                    synchronized (BonusStampRewards.class) {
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

    public final double getBonusAmount() {
        return this.bonusAmount_;
    }

    public final double getStampAmount() {
        return this.stampAmount_;
    }
}
