/*
 * Holds a report store together with a SessionMetadata built here from the given component
 * registry, so each holder gets its own metadata instance.
 */
package app.crash.session;

import app.crashreport.ComponentRegistry;

public final class SessionDataHolder {
    public final FragmentNavExtensionsKt reportStore;
    public final SessionMetadata metadata;

    public SessionDataHolder(FragmentNavExtensionsKt reportStore, ComponentRegistry componentRegistry) {
        this.reportStore = reportStore;
        this.metadata = new SessionMetadata(componentRegistry);
    }
}
