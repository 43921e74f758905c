package version.info;

import java.util.HashSet;
import java.util.LinkedHashSet;

public final class LibraryVersionSet {
    /**
     * volatile makes a write to instance visible to threads that read it later.
     */
    public static volatile LibraryVersionSet instance;
    public final HashSet versions;

    public LibraryVersionSet(int i) {
        // Kind 1 keeps insertion order, any other kind uses a plain hash set
        if (i != 1) {
            this.versions = new HashSet<>();
            return;
        }
        this.versions = new LinkedHashSet<>();
    }
}
