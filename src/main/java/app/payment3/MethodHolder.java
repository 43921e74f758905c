/*
 * Mutable pair of a reflected Method and an enabled flag.
 */
package app.payment3;

import java.lang.reflect.Method;

public final class MethodHolder {
    public boolean enabled;
    public Method method;
}
