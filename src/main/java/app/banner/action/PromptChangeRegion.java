/*
 * Singleton effect prompting a region change. Every instance is equal to every other, with a
 * constant hash and a fixed string form.
 */
package app.banner.action;

public final class PromptChangeRegion extends PromptAction {
    public static final PromptChangeRegion instance = new PromptChangeRegion();

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof PromptChangeRegion;
    }

    @Override
    public int hashCode() {
        return 119495168;
    }

    @Override
    public String toString() {
        return "PromptChangeRegion";
    }
}
