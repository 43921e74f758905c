package app.actions;

import app.store3.StateParcelable;

public abstract class PrizeEvent implements StateParcelable {
}
