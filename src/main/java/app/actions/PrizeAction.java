package app.actions;

import app.events2.Action2;

public abstract class PrizeAction implements Action2 {
}
