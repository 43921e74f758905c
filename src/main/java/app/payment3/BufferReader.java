/*
 * Single shared AppUtils subclass instance, reached through its INSTANCE field.
 */
package app.payment3;

import app.util3.AppUtils;

public final class BufferReader extends AppUtils {
    public static final BufferReader INSTANCE = new BufferReader();
}
