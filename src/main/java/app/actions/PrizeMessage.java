package app.actions;

import app.module.Effect;

public abstract class PrizeMessage implements Effect {
}
