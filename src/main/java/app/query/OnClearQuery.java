/*
 * A stateless query value. Every instance compares equal to every other, shares one hash code and
 * prints the same name.
 */
package app.query;

public final class OnClearQuery extends BaseQuery {

    public static final OnClearQuery INSTANCE = new OnClearQuery();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof OnClearQuery;
    }

    @Override
    public final int hashCode() {
       // A fixed value, so instances that equals treats as equal always share one hash code.
       return 1986122016;
    }

    @Override
    public final String toString() {
        return "OnClearQuery";
    }
}
