/*
 * Immutable user flag message whose isEnabled returns the constructor value;
 * BnplFeatureHandlerImpl.updateOption stores that value as its user switch.
 */
package app.payment3;

import app.text.StringBuilderUtils;

public final class IsEnabledByUserParameter extends FeatureFlagParameter {
    public final boolean isEnabledByUser;

    public IsEnabledByUserParameter(boolean isEnabledByUser) {
        this.isEnabledByUser = isEnabledByUser;
    }

    @Override // app.payment3.FeatureFlagParameter
    public final boolean isEnabled() {
        return this.isEnabledByUser;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IsEnabledByUserParameter)) {
            return false;
        }
        return this.isEnabledByUser == ((IsEnabledByUserParameter) o).isEnabledByUser;
    }

    /**
     * Hash is 1 for true and 0 for false, matching equals, which compares only this flag.
     */
    @Override
    public final int hashCode() {
        boolean z = this.isEnabledByUser;
        if (z) {
            return 1;
        }
        return 0;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("IsEnabledByUser(value="), this.isEnabledByUser);
    }
}
