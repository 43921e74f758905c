/*
 * Builds an EnumEntries list over every DeliveryType constant, in declaration order, once when the
 * class loads.
 */
package app.dispatch2;

import app.store.DeliveryType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class ModeTypeEntriesHolder {
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(DeliveryType.values());
}
