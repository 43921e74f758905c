/*
 * Immutable page request made of a page index and a page size, compared, hashed and printed by
 * value.
 */
package app.paging;

import app.util4.GeneralUtils;

public final class PagingParams implements PagingEvent {

    public final int page;
    public final int pageSize;

    public PagingParams() {
        // Defaults to the first page, index 0, with 20 items per page; neither constructor checks
        // its values.
        this(0, 20);
    }

    public PagingParams(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PagingParams)) {
            return false;
        }
        PagingParams other = (PagingParams) o;
        if (this.page != other.page) {
            return false;
        }
        return pageSize == other.pageSize;
    }

    @Override
    public final int hashCode() {
        // Combines as page * 31 + pageSize; for example, page 2 with pageSize 20 gives 62 + 20 =
        // 82.
        int result = Integer.hashCode(page) * 31;
        return Integer.hashCode(pageSize) + result;
    }

    @Override
    public final String toString() {
        return GeneralUtils.appendIntAndString(new StringBuilder("PagingParams(page=").append(page).append(", pageSize="), pageSize, ")");
    }
}
