// Stand-in for Yandex MapKit (not served; GUIDE.md "Outside services"): only the members the app calls.
package com.yandex.runtime.bindings;

/** Tells an Archive the class of the objects it reads or writes. */
public final class ClassHandler {
    public final Class<?> type;

    public ClassHandler(Class<?> type) {
        this.type = type;
    }
}
