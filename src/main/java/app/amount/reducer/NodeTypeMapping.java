/*
 * Builds a static int table with one slot per AccountType constant, slot 5 set to 1 and the rest
 * left 0; a NoSuchFieldError during the assignment is swallowed.
 */
package app.amount.reducer;

import account.AccountType;

public abstract class NodeTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AccountType.values().length];
        try {
            AccountType type = AccountType.ANONYMOUS;
            mapping[5] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
