/*
 * Immutable boolean parameter whose isEnabled returns the flag given at construction; equality,
 * hashing and text form use only that flag.
 */
package app.payment3;

import support.AppUtils;

public final class IsEnabledByBank extends FeatureFlagParameter {
    public final boolean enabled;

    public IsEnabledByBank(boolean option) {
        this.enabled = option;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof IsEnabledByBank) && this.enabled == ((IsEnabledByBank) obj).enabled;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // True hashes to 1 and false to 0, so two instances that are equal always share a hash.
        return this.enabled ? 1 : 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("IsEnabledByBank(value=");
        return AppUtils.closeWithBoolean(sb, this.enabled);
    }
}
