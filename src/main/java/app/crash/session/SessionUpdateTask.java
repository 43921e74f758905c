/*
 * Callable that records a session timestamp and name on the controller's session metadata. It does
 * nothing when the controller's current session exists and is already flagged finished.
 */
package app.crash.session;

import java.util.concurrent.Callable;

public final class SessionUpdateTask implements Callable<Object> {
    public final CrashController owner;
    public final long timestamp;
    public final String sessionName;

    public SessionUpdateTask(CrashController controller, long timestamp, String name) {
        this.owner = controller;
        this.timestamp = timestamp;
        this.sessionName = name;
    }

    @Override
    public Object call() {
        CrashController controller = this.owner;
        ProductTagsUiModel session = controller.currentSession;
        // A null current session counts as not finished, so the update still runs.
        boolean isFinished = session != null && session.finished.get();
        if (!isFinished) {
            controller.sessionData
                    .metadata
                    .updateSession(this.timestamp, this.sessionName);
        }
        return null;
    }
}
