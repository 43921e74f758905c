package app.bonus;

import app.module.Effect;
import app.util4.GeneralUtils;

public final class SelectTab implements Effect {
    public final int tabNumber;

    public SelectTab(int tabNumber) {
        this.tabNumber = tabNumber;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SelectTab)) {
            return false;
        }

        SelectTab tab = (SelectTab) obj;

        return this.tabNumber == tab.tabNumber;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.tabNumber);
    }

    @Override
    public final String toString() {
        return GeneralUtils.appendIntAndString(new StringBuilder("SelectTab(tabNumber="), this.tabNumber, ")");
    }
}
