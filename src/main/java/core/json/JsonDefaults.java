/*
 * Loading the class calls RequestUtils._values() once. Each construction creates a
 * FeatureCountHolder, which initializes that class on first use.
 */
package core.json;

import app.util5.RequestUtils;

import java.io.Serializable;

public final class JsonDefaults implements Serializable {
    static {
        RequestUtils._values();
    }

    public JsonDefaults() {
        new FeatureCountHolder();
    }
}
