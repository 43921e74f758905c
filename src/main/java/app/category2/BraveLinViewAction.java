/*
 * Stateless view action used through one shared instance. Every BraveLinViewAction equals every
 * other and hashes to one constant, so set and map lookups treat all of them as one key.
 */
package app.category2;

public final class BraveLinViewAction extends ViewAction {
    public static final BraveLinViewAction instance = new BraveLinViewAction();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BraveLinViewAction)) {
            return false;
        }
        BraveLinViewAction other = (BraveLinViewAction) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1415760658;
    }

    @Override
    public final String toString() {
        return "BraveLinViewAction";
    }
}
