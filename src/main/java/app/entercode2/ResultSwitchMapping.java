/*
 * Builds a table sized to the number of Result constants and writes 1, 2 and 3 into slots 0, 1 and
 * 2. Each write has its own try, so a NoSuchFieldError skips only that slot.
 */
package app.entercode2;

import results.Result;

public abstract class ResultSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] you;
        you = new int[Result.values().length];
        try {
            Result result = Result.FAIL;
            you[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            Result result = Result.FAIL;
            you[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            Result result = Result.FAIL;
            you[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = you;
    }
}
