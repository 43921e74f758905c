/*
 * Empty abstract base through which each state is an Effect.
 */
package app.events5;

import app.module.Effect;

public abstract class BaseState implements Effect {
}
