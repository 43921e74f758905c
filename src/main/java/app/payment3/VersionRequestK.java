/*
 * Field-less AppUtils subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

import util.AppUtils;

public final class VersionRequestK extends AppUtils {
    public static final VersionRequestK INSTANCE = new VersionRequestK();
}
