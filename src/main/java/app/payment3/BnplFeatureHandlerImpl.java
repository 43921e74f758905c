/*
 * Keeps three BNPL switches, for bank, merchant and user, as mutable booleans that updateOption
 * writes and getOptionValue reads back. updateOption takes a Message2 and sets the flag that
 * matches the FeatureFlagParameter subtype; PreorderingExtraInfo drives the bank flag.
 * getOptionValue answers DiscountView keys by ordinal and throws for every other key. All three
 * flags start false, so nothing reads as enabled until updates arrive.
 */
package app.payment3;

import app.logging.Logger2;
import app.text.StringBuilderUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class BnplFeatureHandlerImpl implements Dispatcher {
    public boolean isBnplEnabledByBank;
    public boolean isBnplEnabledByMerchant;
    public boolean isBnplEnabledByUser;

    @Override
    public final void updateOption(Message2 arg) {
        Unit unit;
        boolean z = arg instanceof FeatureFlagParameter;
        FeatureFlagParameter flagOrNull = null;
        if (z) {
            flagOrNull = (FeatureFlagParameter) arg;
        }
        // Every FeatureFlagParameter reaches this branch; a subtype other than the three tested
        // below changes nothing and is not logged, while a null or non-flag argument falls through
        // to the log.
        if (flagOrNull != null) {
            FeatureFlagParameter flag = (FeatureFlagParameter) arg;
            if (flag instanceof PreorderingExtraInfo) {
                this.isBnplEnabledByBank = flag.isEnabled();
            } else if (flag instanceof IsEnabledByMerchantParameter) {
                this.isBnplEnabledByMerchant = flag.isEnabled();
            } else if (flag instanceof IsEnabledByUserParameter) {
                this.isBnplEnabledByUser = flag.isEnabled();
            }
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            Logger2.INSTANCE.log("Wrong argument: " + arg);
        }
    }

    @Override
    public final Object getOptionValue(BnplOption key) {
        Object obj;
        Boolean bool;
        if (key instanceof DiscountView) {
            obj = (DiscountView) key;
        } else {
            obj = null;
        }
        if (obj != null) {
            int ordinal = ((DiscountView) key).ordinal();
            boolean z = false;
            // Ordinal 0 needs both the merchant and bank flags, and ordinal 1 uses the user flag
            // alone; for example, merchant true with bank false gives false for ordinal 0, and a
            // higher ordinal throws.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                bool = Boolean.valueOf(this.isBnplEnabledByUser);
            } else {
                if (this.isBnplEnabledByMerchant && this.isBnplEnabledByBank) {
                    z = true;
                }
                bool = Boolean.valueOf(z);
            }
            return bool;
        }
        // Reached for a null key or any key that is not a DiscountView.
        throw new IllegalStateException("Unknown option: " + key);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("BnplFeatureHandlerImpl(isBnplEnabledByMerch=");
        stringBuilder.append(this.isBnplEnabledByMerchant);
        stringBuilder.append(", isBnplEnabledByConfig=");
        // The config entry is printed as the constant true rather than read from a field.
        stringBuilder.append(true);
        stringBuilder.append(", isBnplEnabledByBank=");
        stringBuilder.append(this.isBnplEnabledByBank);
        stringBuilder.append(", isBnplEnabledByUser=");
        return StringBuilderUtils.appendAndBuild(stringBuilder, this.isBnplEnabledByUser);
    }
}
