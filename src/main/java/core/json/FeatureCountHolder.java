/*
 * Captures, at class load, the length of the array returned by a_2._values$1(). Each constructor
 * call then allocates an int array of that length.
 */
package core.json;

import java.io.Serializable;

public final class FeatureCountHolder
        implements Serializable {

    public static final int FEATURE_COUNT = kotlin.collections.a_2._values$1().length;

    public FeatureCountHolder() {
        int[] counts = new int[FEATURE_COUNT];
    }
}
