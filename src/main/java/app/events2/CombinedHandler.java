package app.events2;

import app.actions.ActionTarget;

public interface CombinedHandler extends EventHandler, ActionTarget {
}
