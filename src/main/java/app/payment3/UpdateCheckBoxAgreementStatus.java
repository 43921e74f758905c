/*
 * Immutable holder of one checkbox state, isChecked, whose equality, hash and text form depend
 * only on that boolean.
 */
package app.payment3;

import util.AppUtils;

public final class UpdateCheckBoxAgreementStatus extends AppUtils {
    public final boolean isChecked;

    public UpdateCheckBoxAgreementStatus(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // An object of another type, or null, fails the instanceof check and is unequal.
            return (obj instanceof UpdateCheckBoxAgreementStatus) && this.isChecked == ((UpdateCheckBoxAgreementStatus) obj).isChecked;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // True hashes to 1 and false to 0, matching equals, which compares only isChecked.
        return this.isChecked ? 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UpdateCheckBoxAgreementStatus(isChecked=");
        return support.AppUtils.closeWithBoolean(sb, this.isChecked);
    }
}
