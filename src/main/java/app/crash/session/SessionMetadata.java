/*
 * Per-session state: the file store passed in, plus a session id and a user id that start null
 * until set. The report filter (mode 0, names starting "aqs.") and the size limiter are static and
 * shared by every instance.
 */
package app.crash.session;

import app.crashreport.ComponentRegistry;

import app.tasks2.SizeLimiter;

public final class SessionMetadata {

    public static final ReportFileFilter reportFilter = new ReportFileFilter(0);
    public static final SizeLimiter cacheLimiter = new SizeLimiter(23);
    public final ComponentRegistry fileStore;
    public String sessionId = null;
    public String userId = null;

    public SessionMetadata(ComponentRegistry componentRegistry) {
        this.fileStore = componentRegistry;
    }
}
