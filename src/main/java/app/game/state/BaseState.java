/*
 * Abstract base for game states, typed as Action2, adding no members.
 */
package app.game.state;

import app.events2.Action2;

public abstract class BaseState implements Action2 {

}
