package app.actions;

import androidx.annotation.NonNull;

import app.util4.GeneralUtils;

public final class ClickConfirmTakePrizeAction extends PrizeAction {
    public final int prizeId;

    public ClickConfirmTakePrizeAction(int i) {
        this.prizeId = i;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ClickConfirmTakePrizeAction) && this.prizeId == ((ClickConfirmTakePrizeAction) obj).prizeId);
    }

    public final int hashCode() {
        return Integer.hashCode(this.prizeId);
    }

    @NonNull
    public final String toString() {
        return GeneralUtils.appendIntAndString(new StringBuilder("ClickConfirmTakePrizeAction(prizeId="), this.prizeId, ")");
    }
}
