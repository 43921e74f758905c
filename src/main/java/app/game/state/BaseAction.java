/*
 * Abstract root for game actions, typed as StateParcelable, with no added members.
 */
package app.game.state;

import app.store3.StateParcelable;

public abstract class BaseAction implements StateParcelable {

}
