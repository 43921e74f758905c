/*
 * Raw-typed LinkedHashMap with no added members, so entries keep their insertion order.
 */
package util.json;

import java.util.LinkedHashMap;

public final class JsonMap extends LinkedHashMap {
}
