/*
 * Stateless ScreenAction whose instances all compare equal, hash to 0 and print with
 * isError=false; no field holds that flag, so the text never changes.
 */
package app.payment3;

import app.text.StringBuilderUtils;

public final class SetErrorScreenState extends ScreenAction {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetErrorScreenState)) {
            return false;
        }
        ((SetErrorScreenState) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("SetErrorScreenState(isError="), false);
    }
}
