/*
 * Stateless Message2 whose instances all compare equal, hash to 1 and print as value=true; no
 * field backs that value, so the text is the same for every instance.
 */
package app.payment3;

import app.text.StringBuilderUtils;

public final class CompoundWalletEnabledProcessParameter implements Message2 {

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompoundWalletEnabledProcessParameter)) {
            return false;
        }
        ((CompoundWalletEnabledProcessParameter) object).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("CompoundWalletEnabledProcessParameter(value="), true);
    }
}
