/*
 * Action that carries whether a summary is expanded. Equality and hashing depend on that one flag,
 * so two events with the same flag are interchangeable.
 */
package app.events4;

public final class SummaryExpandChanged extends BaseAction {
    public final boolean expanded;

    public SummaryExpandChanged(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SummaryExpandChanged)) {
            return false;
        }
        SummaryExpandChanged summaryExpandChanged = (SummaryExpandChanged) other;
        return this.expanded == summaryExpandChanged.expanded;
    }

    @Override
    public final int hashCode() {
        boolean value = this.expanded;
        // Gives 1 for true and 0 for false, which agrees with equals since both use only the flag.
        int result = value ? 1 : 0;
        if (result != 0) {
            return 1;
        }
        return result;
    }

    @Override
    public final String toString() {
        // Prints, for example, SummaryExpandChanged(expanded=true).
        return new StringBuilder("SummaryExpandChanged(expanded=").append(this.expanded).append(")").toString();
    }
}
