/*
 * A game state with no fields, shared through the INSTANCE constant.
 */
package app.game.state;

public final class IdleState extends BaseState {

    public static final IdleState INSTANCE = new IdleState();
}
