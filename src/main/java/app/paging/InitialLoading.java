/*
 * Stateless LoadingState marker with one shared INSTANCE, where equality goes by type rather than
 * identity.
 */
package app.paging;

public final class InitialLoading extends LoadingState {

    public static final InitialLoading INSTANCE = new InitialLoading();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any InitialLoading equals any other, which matches the constant hashCode, since there
        // are no fields to compare.
        if (!(o instanceof InitialLoading)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1813898467;
    }

    @Override
    public final String toString() {
        return "InitialLoading";
    }
}
