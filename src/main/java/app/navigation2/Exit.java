/*
 * An immutable chain outcome that carries only the launchPostponed flag. Two Exit objects are
 * equal exactly when their flags match.
 */
package app.navigation2;

public final class Exit extends ChainResult {
    public final boolean launchPostponed;

    public Exit(boolean launchPostponed) {
        this.launchPostponed = launchPostponed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Exit)) {
            return false;
        }
        return this.launchPostponed == ((Exit) obj).launchPostponed;
    }

    public final int hashCode() {
        // The hash is 1 for true and 0 for false, which agrees with equals.
        return this.launchPostponed ? 1 : 0;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Exit(launchPostponed=");
        return sb.append(this.launchPostponed).append(")").toString();
    }
}
