/*
 * Filename filter whose mode is fixed when it is built. Mode 0 accepts names starting "aqs.", mode
 * 1 names starting ".ae", and mode 2 names starting "event" that do not end in "_". Any other mode
 * accepts every name starting "event".
 */
package app.crash.session;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {

    public final int filterType;

    public ReportFileFilter(int filterType) {
        this.filterType = filterType;
    }

    @Override
    public boolean accept(File file, String filename) {
        switch (filterType) {
            case 0:
                return filename.startsWith("aqs.");
            case 1:
                return filename.startsWith(".ae");
            case 2:
                return filename.startsWith("event")
                        && !filename.endsWith("_");
        }
        return filename.startsWith("event");
    }
}
