/*
 * Effect with no data, used through INSTANCE; every OpenAppsMarket equals every other one.
 */
package app.errorstate;

public final class OpenAppsMarket extends ErrorEventBase {
    public static final OpenAppsMarket INSTANCE = new OpenAppsMarket();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        return obj instanceof OpenAppsMarket;
    }

    @Override
    public int hashCode() {
        // A fixed constant, so all instances share one hash and stay consistent with equals.
        return -1583772055;
    }

    @Override
    public String toString() {
        return "OpenAppsMarket";
    }
}
