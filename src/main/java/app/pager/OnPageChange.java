/*
 * Pager event carrying a page number; its equality and hash follow that number alone.
 */
package app.pager;

import app.util4.GeneralUtils;

public final class OnPageChange extends PagerEventBase {
    public final int page;

    public OnPageChange(int page) {
        super();
        this.page = page;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OnPageChange)) return false;
        return this.page == ((OnPageChange) other).page;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so page 4 hashes to 4 and equal pages always
        // hash equally.
        return Integer.hashCode(this.page);
    }

    @Override
    public String toString() {
        return GeneralUtils.appendIntAndString(new StringBuilder("OnPageChange(page="), this.page, ")");
    }
}
