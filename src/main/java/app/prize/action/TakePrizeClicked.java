/*
 * Action carrying the id of the prize whose take button was clicked. Two clicks are equal only
 * when their ids match, and the hash is the id's own hash.
 */
package app.prize.action;

import app.events2.Action2;

public final class TakePrizeClicked implements Action2 {
    public final int prizeId;

    public TakePrizeClicked(int prizeId) {
        this.prizeId = prizeId;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj
                || obj instanceof TakePrizeClicked
                && ((TakePrizeClicked) obj).prizeId == this.prizeId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(prizeId);
    }

    @Override
    public String toString() {
        return String.format("TakePrizeClicked(id=%s)", prizeId);
    }

}
