package app.wrap;

import app.events2.EventHandler;

public interface HandlerProvider {
    EventHandler getHandler();
}
