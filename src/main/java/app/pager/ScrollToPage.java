/*
 * Effect asking for a scroll to the given page; its equality and hash depend only on that page.
 */
package app.pager;

import app.module.Effect;
import app.util4.GeneralUtils;

public final class ScrollToPage implements Effect {
    public final int page;

    public ScrollToPage(int page) {
        this.page = page;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScrollToPage) {
                ScrollToPage other = (ScrollToPage) obj;
                if (this.page == other.page) return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Page 2 gives 2 * 31 + 1 = 63, and equal pages always give equal hashes.
        return Integer.hashCode(this.page) * 31 + 1;
    }

    @Override
    public String toString() {
        // The text always ends with animatePaging=true, though the class stores only page.
        return GeneralUtils.appendIntAndString(new StringBuilder("ScrollToPage(page="), this.page, ", animatePaging=true)");
    }
}
