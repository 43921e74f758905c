package app.base;

import app.events2.Action2;

public abstract class AbstractScreenBase implements Action2 {
}
