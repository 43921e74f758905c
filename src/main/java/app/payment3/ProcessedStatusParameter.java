/*
 * AppUtils subtype carrying one boolean value that is fixed at construction.
 */
package app.payment3;

import app.util3.AppUtils;

public final class ProcessedStatusParameter extends AppUtils {
    public final boolean value;

    public ProcessedStatusParameter(boolean z) {
        this.value = z;
    }
}
