/*
 * View action carrying a single flag. Two instances are equal only when their isExpanded values
 * match.
 */
package app.category2;

import app.coroutines.ToStringHelper;

public final class ExpandCategoriesClicked extends ViewAction {
    public final boolean isExpanded;

    public ExpandCategoriesClicked(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpandCategoriesClicked)) {
            return false;
        }
        ExpandCategoriesClicked other = (ExpandCategoriesClicked) obj;
        return isExpanded == other.isExpanded;
    }

    /**
     * Gives 1 when expanded and 0 otherwise, so equal objects always hash alike. For example, true
     * gives 1 and false gives 0.
     */
    @Override
    public final int hashCode() {
        boolean z = isExpanded;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    @Override
    public final String toString() {
        return ToStringHelper.appendWithSuffix(new StringBuilder("ExpandCategoriesClicked(isExpanded="), isExpanded, ")");
    }
}
