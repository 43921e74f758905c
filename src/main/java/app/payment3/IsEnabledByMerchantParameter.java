/*
 * Immutable merchant flag message whose isEnabled returns the constructor value;
 * BnplFeatureHandlerImpl.updateOption copies that value into its merchant switch.
 */
package app.payment3;

import app.text.StringBuilderUtils;

public final class IsEnabledByMerchantParameter extends FeatureFlagParameter {
    public final boolean isEnabledByMerchant;

    public IsEnabledByMerchantParameter(boolean isEnabledByMerchant) {
        this.isEnabledByMerchant = isEnabledByMerchant;
    }

    @Override // app.payment3.FeatureFlagParameter
    public final boolean isEnabled() {
        return this.isEnabledByMerchant;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IsEnabledByMerchantParameter)) {
            return false;
        }
        return this.isEnabledByMerchant == ((IsEnabledByMerchantParameter) o).isEnabledByMerchant;
    }

    /**
     * Hash is 1 for true and 0 for false, consistent with equals, which compares only this flag.
     */
    @Override
    public final int hashCode() {
        boolean z = this.isEnabledByMerchant;
        if (z) {
            return 1;
        }
        return 0;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("IsEnabledByMerchant(value="), this.isEnabledByMerchant);
    }
}
