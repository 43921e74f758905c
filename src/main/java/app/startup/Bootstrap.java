/*
 * initCode is always 0. Loading the class also passes RuntimeInfo.current() to
 * ToStringHelper.ensureLoaded, catching any Throwable, including Errors.
 */
package app.startup;

import app.coroutines.ToStringHelper;

import runtime.RuntimeInfo;

public abstract class Bootstrap {
    public static final int initCode;

    static {
        initCode = 0;
        try {
            ToStringHelper.ensureLoaded(RuntimeInfo.current());
        } catch (Throwable th) {
            // Failures during this warm-up are ignored
        }
    }
}
