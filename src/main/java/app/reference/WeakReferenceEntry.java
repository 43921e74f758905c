/*
 * Immutable pair of an int index and a WeakReference. The referent may be cleared by the garbage
 * collector at any time, so get on the reference can return null.
 */
package app.reference;

import java.lang.ref.WeakReference;

public final class WeakReferenceEntry {
    public final int index;
    public final WeakReference reference;

    public WeakReferenceEntry(int index, WeakReference weakReference) {
        this.index = index;
        this.reference = weakReference;
    }
}
