/*
 * Holds the JSON key prefix for the send timestamp, formatted once by TextFormat.format.
 */
package app.telemetry;

import text.TextFormat;

public abstract class TimestampKeys {
    public static final String SEND_TIMESTAMP_KEY = TextFormat.format("\"dt.send_timestamp\":");
}
