package app.actions;

import androidx.annotation.NonNull;

import app.util4.GeneralUtils;

public final class ClickTakePrizeAction extends PrizeAction {
    public final int prizeId;

    public ClickTakePrizeAction(int i) {
        this.prizeId = i;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ClickTakePrizeAction) && this.prizeId == ((ClickTakePrizeAction) obj).prizeId);
    }

    public final int hashCode() {
        return Integer.hashCode(this.prizeId);
    }

    @NonNull
    public final String toString() {
        return GeneralUtils.appendIntAndString(new StringBuilder("ClickTakePrizeAction(prizeId="), this.prizeId, ")");
    }
}
