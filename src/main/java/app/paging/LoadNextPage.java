/*
 * Stateless PagingState marker with one shared INSTANCE, where equality goes by type rather than
 * identity.
 */
package app.paging;

public final class LoadNextPage extends PagingState {

    public static final LoadNextPage INSTANCE = new LoadNextPage();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any LoadNextPage equals any other, which matches the constant hashCode, since there are
        // no fields to compare.
        if (!(o instanceof LoadNextPage)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1799280174;
    }

    @Override
    public final String toString() {
        return "LoadNextPage";
    }
}
