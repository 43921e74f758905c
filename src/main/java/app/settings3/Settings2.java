/*
 * FarmerInfoUiModel holding an enabled flag, an optional id and a mutable dirty flag. Dirty is
 * false only when n is 1.
 */
package app.settings3;

public final class Settings2 extends FarmerInfoUiModel {
    public final boolean enabled;
    public final Long id;
    public boolean dirty;

    public Settings2(final int n) {
        // Example: new Settings2(1) has enabled true, id null and dirty false.
        this(true, null, n == 1 ? 1 : 0);
    }

    public Settings2(final boolean enabled, final Long id, final int n) {
        this.enabled = enabled;
        this.id = id;
        if (n == 1) {
            this.dirty = false;
        } else {
            this.dirty = true;
        }
    }
}
