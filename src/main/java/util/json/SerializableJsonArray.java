/*
 * org.json JSONArray subclass that only adds the Serializable marker.
 */
package util.json;

import java.io.Serializable;

import org.json.JSONArray;

public final class SerializableJsonArray extends JSONArray implements Serializable {
}
