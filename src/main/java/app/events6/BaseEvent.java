package app.events6;

import app.store3.StateParcelable;

public abstract class BaseEvent implements StateParcelable {
}
