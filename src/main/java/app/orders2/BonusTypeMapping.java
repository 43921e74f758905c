/*
 * Gives each BonusType a case number by ordinal: bonuses 1, coins 2, tickets 3, virtual cups 4.
 * Each write sits in its own try, so a NoSuchFieldError for one constant leaves only that slot
 * unset.
 */
package app.orders2;

import ru.av.data.source.network.models.orderhistory.details.BonusType;

public abstract class BonusTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] additionalOptionsListUiModel;
        // The table has one slot per current constant. Any constant not assigned below keeps the
        // value 0.
        additionalOptionsListUiModel = new int[BonusType.values().length];
        try {
            additionalOptionsListUiModel[BonusType.BONUSES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            additionalOptionsListUiModel[BonusType.COINS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            additionalOptionsListUiModel[BonusType.TICKETS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            additionalOptionsListUiModel[BonusType.VIRTUAL_CUPS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = additionalOptionsListUiModel;
    }
}
