package app.proto.rewards;

import com.google.protobuf.a0_2;

public final class RewardsMessageBuilder extends a0_2 {
    public RewardsMessageBuilder() {
        super(RewardsMessage.getDefaultInstance());
    }
}
