package analytics3;

import java.util.LinkedHashMap;

public final class ValueRegistry {
    public static final LinkedHashMap registry = new LinkedHashMap();
}
