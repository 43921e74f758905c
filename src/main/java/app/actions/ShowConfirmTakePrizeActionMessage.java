package app.actions;

import androidx.annotation.NonNull;

import app.util4.GeneralUtils;

public final class ShowConfirmTakePrizeActionMessage extends PrizeMessage {
    public final int prizeId;

    public ShowConfirmTakePrizeActionMessage(int i) {
        this.prizeId = i;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ShowConfirmTakePrizeActionMessage) && this.prizeId == ((ShowConfirmTakePrizeActionMessage) obj).prizeId);
    }

    public final int hashCode() {
        return Integer.hashCode(this.prizeId);
    }

    @NonNull
    public final String toString() {
        return GeneralUtils.appendIntAndString(new StringBuilder("ShowConfirmTakePrizeActionMessage(prizeId="), this.prizeId, ")");
    }
}
