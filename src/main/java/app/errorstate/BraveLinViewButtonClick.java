/*
 * Action2 carrying an ErrorType; two instances are equal when both hold the same errorType
 * reference.
 */
package app.errorstate;

import app.bravelin.ErrorType;
import app.events2.Action2;

public final class BraveLinViewButtonClick implements Action2 {
    public final ErrorType errorType;

    public BraveLinViewButtonClick(ErrorType errorType) {
        this.errorType = errorType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BraveLinViewButtonClick)) return false;
        return this.errorType == ((BraveLinViewButtonClick) other).errorType;
    }

    @Override
    public int hashCode() {
        ErrorType errorType = this.errorType;
        // A null errorType hashes to 0, which agrees with equals, since equals treats two nulls as
        // equal.
        if (errorType == null) {
            return 0;
        }
        return errorType.hashCode();
    }

    @Override
    public String toString() {
        return "BraveLinViewButtonClicked(errorType=" + this.errorType + ")";
    }
}
