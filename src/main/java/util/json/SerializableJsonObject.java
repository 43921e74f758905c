/*
 * org.json JSONObject subclass that only adds the Serializable marker.
 */
package util.json;

import java.io.Serializable;

import org.json.JSONObject;

public final class SerializableJsonObject extends JSONObject implements Serializable {
}
