/*
 * Builds an EnumEntries list over every StoreType constant, in declaration order, once when the
 * class loads.
 */
package app.dispatch2;

import app.store.StoreType;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public abstract class ModeEntriesHolderC {
    public static final EnumEntries entries = EnumEntriesKt.enumEntries(StoreType.values());
}
