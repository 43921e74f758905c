/*
 * An immutable chain outcome that carries two flags, exitHost and launchPostponed. Equality,
 * hashing and the text form are all built from both flags, so two instances with the same flags
 * are interchangeable.
 */
package app.navigation2;

public final class DropChain extends ChainResult {
    public final boolean exitHost;
    public final boolean launchPostponed;

    public DropChain(boolean exitHost, boolean launchPostponed) {
        this.exitHost = exitHost;
        this.launchPostponed = launchPostponed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof DropChain)) {
            return false;
        }
        DropChain dropChain = (DropChain) obj;
        if (this.exitHost != dropChain.exitHost) {
            return false;
        }
        return this.launchPostponed == dropChain.launchPostponed;
    }

    public final int hashCode() {
        // Combines the flags as exitHost*31 + launchPostponed. The four cases give 0, 1, 31 and
        // 32, so no two flag pairs share a hash.
        return (this.launchPostponed ? 1 : 0) + ((this.exitHost ? 1 : 0) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DropChain(exitHost=");
        sb.append(this.exitHost);
        sb.append(", launchPostponed=");
        sb.append(this.launchPostponed);
        sb.append(")");
        return sb.toString();
    }
}
