/*
 * Singleton banner action sent as an Action2 event. Equality goes by class alone, so every
 * instance is equal and shares one constant hash, and toString adds an Action suffix to the class
 * name.
 */
package app.banner.action;

public final class BannerStackPreparedForInteract extends BannerAction {
    public static final BannerStackPreparedForInteract instance = new BannerStackPreparedForInteract();

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof BannerStackPreparedForInteract;
    }

    @Override
    public int hashCode() {
        return -190824625;
    }

    @Override
    public String toString() {
        return "BannerStackPreparedForInteractAction";
    }
}
