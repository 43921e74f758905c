/*
 * Wraps a Map in a final field. The static initializer sets DEFAULT_MASK to 0 and builds one
 * holder around Collections.emptyMap(), which is immutable and empty.
 */
package core.json;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder
    extends MapHolderBase
    implements Serializable {
    public static final int DEFAULT_MASK;

    public final Map mappings;

    static {
        DEFAULT_MASK = 0;
        new EmptyMapHolder(Collections.emptyMap());
    }

    public EmptyMapHolder(Map mappings) {
        this.mappings = mappings;
    }
}
