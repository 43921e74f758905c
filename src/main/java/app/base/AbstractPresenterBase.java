package app.base;

import app.events2.Action2;

public abstract class AbstractPresenterBase implements Action2 {
}
