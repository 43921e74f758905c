/*
 * Field-less AppUtils subclass exposing one shared INSTANCE for callers.
 */
package app.payment3;

import util.AppUtils;

public final class VersionRequestN extends AppUtils {
    public static final VersionRequestN INSTANCE = new VersionRequestN();
}
