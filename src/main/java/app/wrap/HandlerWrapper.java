package app.wrap;

import app.events2.EventHandler;

public final class HandlerWrapper implements HandlerSource {
    public final EventHandler handler;

    public HandlerWrapper(EventHandler handler) {
        this.handler = handler;
    }
}
