/*
 * Field-less AppUtils subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

import util.AppUtils;

public final class VersionRequestV extends AppUtils {
    public static final VersionRequestV INSTANCE = new VersionRequestV();
}
