/*
 * Value holder for one boolean, isCurrentPayment; equality, hash and text all depend on that flag
 * alone.
 */
package app.payment3;

import app.text.StringBuilderUtils;

public final class BnplGraphSection {
    public final boolean isCurrentPayment;

    public BnplGraphSection(boolean isCurrentPayment) {
        this.isCurrentPayment = isCurrentPayment;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BnplGraphSection)) {
            return false;
        }
        BnplGraphSection bnplMonthlyPayment = (BnplGraphSection) o;
        return this.isCurrentPayment == bnplMonthlyPayment.isCurrentPayment;
    }

    /**
     * Hash is 1 for true and 0 for false, which keeps it consistent with equals, since two
     * sections with the same flag are equal.
     */
    @Override
    public final int hashCode() {
        boolean z = this.isCurrentPayment;
        if (z) {
            return 1;
        }
        return 0;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("BnplGraphSection(isCurrentPayment="), this.isCurrentPayment);
    }
}
