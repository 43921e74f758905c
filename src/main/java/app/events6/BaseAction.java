package app.events6;

import app.events2.Action2;

public abstract class BaseAction implements Action2 {
}
